package stubserver;

class MoneyApi {
    static void register(StubServer s) {
    }
}
