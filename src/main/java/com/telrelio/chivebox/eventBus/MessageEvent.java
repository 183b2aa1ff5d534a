/*
 * Defines the events sent over the event bus. Each event carries only an int kind code, and the
 * nested subclasses add no fields, so subscribers tell events apart by class and by that code. The
 * code values are listed in Value.
 */
package com.telrelio.chivebox.eventBus;

public abstract class MessageEvent {

    public int eventKind;
    public MessageEvent(int eventKind){
        this.eventKind = eventKind;
    }

    public static class LoginEvent extends MessageEvent{
        public LoginEvent(int eventKind) {
            super(eventKind);
        }
    }

    public static class TagFetchEvent extends MessageEvent{
        public TagFetchEvent(int eventKind) {
            super(eventKind);
        }
    }
    public static class RankFeedEvent extends MessageEvent{
        public RankFeedEvent(int eventKind) {
            super(eventKind);
        }
    }
    public static class ToggleFavoriteGoodEvent extends MessageEvent{
        public ToggleFavoriteGoodEvent(int eventKind) {
            super(eventKind);
        }
    }public static class RefreshFavoriteGoodEvent extends MessageEvent{
        public RefreshFavoriteGoodEvent(int eventKind) {
            super(eventKind);
        }
    }


    /**
     * Kind codes 0 to 6 for eventKind. Login and tag fetch each have one success code and one fail
     * code.
     */
    public static class Value{
        public static int LoginSuccessEvent = 0;
        public static int LoginFailEvent= 1;
        public static int TagFetchSuccessEvent= 2;
        public static int TagFetchFailEvent= 3;
        public static int RankFeedRefreshEvent= 4;
        public static int ToggleFavoriteGoodEvent = 5;
        public static int RefreshFavoriteGoodEvent = 6;
    }
}
