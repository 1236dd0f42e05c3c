package stubserver;

class VideoApi {
    static void register(StubServer s) {
    }
}
