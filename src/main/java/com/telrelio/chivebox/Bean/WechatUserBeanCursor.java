package com.telrelio.chivebox.Bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * A typed Cursor to work with entity instances.
 *
 * @see io.objectbox.Cursor
 * @see io.objectbox.Box
 */
 public final class WechatUserBeanCursor extends Cursor<WechatUserBean> {
    // ----------------- ID Annotated Property -----------------
    private static final WechatUserBean_.WechatUserBeanIdGetter ID_GETTER = WechatUserBean_.__ID_GETTER;

    // ----------------- Persisted Property IDs -----------------
    private final static int __ID_headImageUrl = WechatUserBean_.headImageUrl.id;
    private final static int __ID_nickname = WechatUserBean_.nickname.id;

    public WechatUserBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WechatUserBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WechatUserBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Note: changes the entity's id to the newly assigned one.
     */
    @Override
    public final long put(WechatUserBean entity) {
        String headImageUrl = entity.getHeadImageUrl();
        // Null strings get property id 0, so no value is written for them.
        int __id1 = headImageUrl != null ? __ID_headImageUrl : 0;
        String nickname = entity.getNickname();
        int __id2 = nickname != null ? __ID_nickname : 0;

        // Both flags do the whole put in one call. Only the two string slots are used. Every other
        // slot passes property id 0 with a null or zero value and is ignored.
        long __assignedId0 = collect313311(cursor, entity.idx, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, headImageUrl, __id2, nickname, 0, null, 0, null,
                0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0);
        // An idx of 0 on entry requests a new key. Storing the returned one means later puts of
        // this object pass it instead.
        entity.idx = __assignedId0;

        return __assignedId0;
    }

    @Internal
    static final class Factory implements CursorFactory<WechatUserBean> {
        @Override
        public Cursor<WechatUserBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WechatUserBeanCursor(tx, cursor, boxStore);
        }
    }
}
