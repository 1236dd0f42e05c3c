package me.devilsen.czxing.code;

/**
 * Stand-in for czxing (not served): one decoded code.
 */
public class CodeResult {
    private final String text;

    public CodeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
