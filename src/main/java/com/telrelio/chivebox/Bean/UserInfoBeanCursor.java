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
 public final class UserInfoBeanCursor extends Cursor<UserInfoBean> {
    // ----------------- ID Annotated Property -----------------
    private static final UserInfoBean_.UserInfoBeanIdGetter ID_GETTER = UserInfoBean_.__ID_GETTER;

    // ----------------- Persisted Property IDs -----------------
    private final static int __ID_id = UserInfoBean_.id.id;
    private final static int __ID_headImgUrl = UserInfoBean_.headImgUrl.id;
    private final static int __ID_name = UserInfoBean_.name.id;
    private final static int __ID_sex = UserInfoBean_.sex.id;
    private final static int __ID_brithday = UserInfoBean_.brithday.id;
    private final static int __ID_level = UserInfoBean_.level.id;
    private final static int __ID_integralNum = UserInfoBean_.integralNum.id;
    private final static int __ID_fansCount = UserInfoBean_.fansCount.id;
    private final static int __ID_telephone = UserInfoBean_.telephone.id;
    private final static int __ID_contributorId = UserInfoBean_.contributorId.id;
    private final static int __ID_specialId = UserInfoBean_.specialId.id;
    private final static int __ID_relationId = UserInfoBean_.relationId.id;
    private final static int __ID_levelOneCount = UserInfoBean_.levelOneCount.id;

    public UserInfoBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfoBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfoBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Note: changes the entity's id to the newly assigned one.
     */
    @Override
    public final long put(UserInfoBean entity) {
        String headImgUrl = entity.getHeadImgUrl();
        // Each null string gets property id 0 so that its slot is skipped. The same rule applies
        // to the three strings read further down.
        int __id2 = headImgUrl != null ? __ID_headImgUrl : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String sex = entity.getSex();
        int __id4 = sex != null ? __ID_sex : 0;
        String brithday = entity.getBrithday();
        int __id5 = brithday != null ? __ID_brithday : 0;

        // Seven strings are more than one collect call holds, so the put is split across two
        // calls. PUT_FLAG_FIRST opens it, and the entity id is supplied only on the completing
        // call below.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, headImgUrl, __id3, name, __id4, sex, __id5, brithday);
        String level = entity.getLevel();
        int __id7 = level != null ? __ID_level : 0;
        String telephone = entity.getTelephone();
        int __id10 = telephone != null ? __ID_telephone : 0;
        String contributorId = entity.getContributorId();
        int __id11 = contributorId != null ? __ID_contributorId : 0;

        // PUT_FLAG_COMPLETE completes the put begun above and returns the assigned key. The int id
        // goes in a long slot beside specialId and relationId. integralNum, fansCount and
        // levelOneCount fill the int slots, and the fourth object, float and double slots pass
        // property id 0.
        long __assignedId0 = collect313311(cursor, entity.idx, PUT_FLAG_COMPLETE,
                __id7, level, __id10, telephone, __id11, contributorId, 0, null,
                __ID_specialId, entity.getSpecialId(), __ID_relationId, entity.getRelationId(), __ID_id, entity.getId(), __ID_integralNum,
                entity.getIntegralNum(), __ID_fansCount, entity.getFansCount(), __ID_levelOneCount, entity.getLevelOneCount(), 0, 0.0F, 0,
                0.0);
        // The key is idx, not id. Writing it back means later puts of this object pass the stored
        // key instead of 0.
        entity.idx = __assignedId0;

        return __assignedId0;
    }

    @Internal
    static final class Factory implements CursorFactory<UserInfoBean> {
        @Override
        public Cursor<UserInfoBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserInfoBeanCursor(tx, cursor, boxStore);
        }
    }
}
