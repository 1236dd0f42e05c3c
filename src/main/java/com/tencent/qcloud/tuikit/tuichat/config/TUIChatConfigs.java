/*
 * Holds one shared settings object for the chat kit, reached through getConfigs, with its general
 * flags in a nested object.
 */
package com.tencent.qcloud.tuikit.tuichat.config;

/** The chat kit's settings; messages count as unread and show as a conversation's last message. */
public class TUIChatConfigs {
    /**
     * Created once, when the class loads.
     */
    private static final TUIChatConfigs configs = new TUIChatConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() {
        return configs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public static class GeneralConfig {
        /**
         * Nothing in the class assigns either flag, so both stay false.
         */
        private boolean excludedFromUnreadCount;
        private boolean excludedFromLastMessage;

        public boolean isExcludedFromUnreadCount() {
            return excludedFromUnreadCount;
        }

        public boolean isExcludedFromLastMessage() {
            return excludedFromLastMessage;
        }
    }
}
