package stubserver;

class OldApi {
    static void register(StubServer s) {
    }
}
