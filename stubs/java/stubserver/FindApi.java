package stubserver;

class FindApi {
    static void register(StubServer s) {
    }
}
