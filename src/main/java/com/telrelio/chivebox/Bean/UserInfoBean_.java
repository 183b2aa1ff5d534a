/*
 * Describes the UserInfoBean entity to ObjectBox: fourteen properties, with the long idx as the
 * key rather than the int id, plus the id getter and cursor factory that UserInfoBeanCursor uses.
 * The cursor looks up each property's id here to label the slots of its two collect calls, so
 * changing an id changes where that value is stored. The shared instance is built before the
 * properties, which all point back to it.
 */
package com.telrelio.chivebox.Bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox meta data to work with entity instances.
 */
 public final class UserInfoBean_ implements EntityInfo<UserInfoBean> {

    public static final String __DB_NAME = "UserInfoBean";

    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "UserInfoBean";

    public static final Class<UserInfoBean> __ENTITY_CLASS = UserInfoBean.class;

    public static final CursorFactory<UserInfoBean> __CURSOR_FACTORY = new UserInfoBeanCursor.Factory();

    @Internal
    static final UserInfoBeanIdGetter __ID_GETTER = new UserInfoBeanIdGetter();

    /**
     * Must stay above the Property fields, since each passes this instance to its constructor and
     * would get null if it came first.
     */
    public static final UserInfoBean_ __INSTANCE = new UserInfoBean_();

    /**
     * Key property: ordinal 0, property id 1, flagged as the id; the cursor passes entity.idx as
     * the key on put and stores the returned key back into it.
     */
    public final static Property<UserInfoBean> idx = new Property<>(__INSTANCE, 0, 1, long.class, "idx", true, "idx");

    /**
     * An ordinary int property, not the key; the cursor sends it through a long slot under
     * property id 2.
     */
    public final static Property<UserInfoBean> id = new Property<>(__INSTANCE, 1, 2, int.class, "id");

    public final static Property<UserInfoBean> headImgUrl = new Property<>(__INSTANCE, 2, 3, String.class, "headImgUrl");

    public final static Property<UserInfoBean> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    public final static Property<UserInfoBean> sex = new Property<>(__INSTANCE, 4, 5, String.class, "sex");

    /**
     * Ordinal and property id differ here: brithday sits at ordinal 5 but carries property id 14,
     * and levelOneCount below has id 15, while no property here uses id 6; the cursor sends these
     * ids, not the ordinals.
     */
    public final static Property<UserInfoBean> brithday = new Property<>(__INSTANCE, 5, 14, String.class, "brithday");

    public final static Property<UserInfoBean> level = new Property<>(__INSTANCE, 6, 7, String.class, "level");

    public final static Property<UserInfoBean> integralNum = new Property<>(__INSTANCE, 7, 8, int.class, "integralNum");

    public final static Property<UserInfoBean> fansCount = new Property<>(__INSTANCE, 8, 9, int.class, "fansCount");

    public final static Property<UserInfoBean> telephone = new Property<>(__INSTANCE, 9, 10, String.class, "telephone");

    public final static Property<UserInfoBean> contributorId = new Property<>(__INSTANCE, 10, 11, String.class, "contributorId");

    public final static Property<UserInfoBean> specialId = new Property<>(__INSTANCE, 11, 12, long.class, "specialId");

    public final static Property<UserInfoBean> relationId = new Property<>(__INSTANCE, 12, 13, long.class, "relationId");

    public final static Property<UserInfoBean> levelOneCount = new Property<>(__INSTANCE, 13, 15, int.class, "levelOneCount");

    @SuppressWarnings("unchecked")
    public final static Property<UserInfoBean>[] __ALL_PROPERTIES = new Property[]{
            idx,
            id,
            headImgUrl,
            name,
            sex,
            brithday,
            level,
            integralNum,
            fansCount,
            telephone,
            contributorId,
            specialId,
            relationId,
            levelOneCount
    };

    public final static Property<UserInfoBean> __ID_PROPERTY = idx;

    @Override
    public Class<UserInfoBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<UserInfoBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UserInfoBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserInfoBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserInfoBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class UserInfoBeanIdGetter implements IdGetter<UserInfoBean> {
        @Override
        public long getId(UserInfoBean object) {
            return object.idx;
        }
    }
}
