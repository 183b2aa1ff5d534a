/*
 * Builds the ObjectBox store configuration by hand. builder() passes the model bytes from getModel
 * to a BoxStoreBuilder and registers the three generated entity infos. getModel declares the same
 * three entities with their ids, uids, property types and flags. The ids and uids in the model
 * must agree with the entity classes and with the ids already stored in an existing database, so
 * changes here and in those classes have to be made together.
 */
package com.telrelio.chivebox.Bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        // The model bytes and the registered entity infos must describe the same entities, and
        // getModel declares exactly these three.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(SearchHistoryBean_.__INSTANCE);
        builder.entity(UserInfoBean_.__INSTANCE);
        builder.entity(WechatUserBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId must name the highest entity id in use, here 7 for WechatUserBean, and its
        // uid equals the one given to that entity below. A new entity needs a higher id and an
        // update to this call.
        modelBuilder.lastEntityId(7, 7001658153912423761L);
        // No entity here declares an index or a relation, so both last ids stay at zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // SearchHistory对象
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchHistoryBean");
        // lastPropertyId is 3, the highest property id in this entity, and its uid is the one
        // given to the index property.
        entityBuilder.id(2, 1930144279263390192L).lastPropertyId(3, 8579286334251413301L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The types Long, String and Int must stay in step with the field types long, String and
        // int in SearchHistoryBean.
        entityBuilder.property("id", PropertyType.Long).id(1, 7230473136422041610L).flags(PropertyFlags.ID);
        entityBuilder.property("word", PropertyType.String).id(2, 7288206369828474557L);
        // NOT_NULL matches the primitive int field, which can never hold null.
        entityBuilder.property("index", PropertyType.Int).id(3, 8579286334251413301L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();

        //用户信息
        ModelBuilder.EntityBuilder entityBuilderUser = modelBuilder.entity("UserInfoBean");
        // lastPropertyId 15 belongs to levelOneCount. No listed property uses id 6, so ids here
        // are not contiguous, and a new property should take an id above 15 and move this value
        // up.
        entityBuilderUser.id(6, 7419698993136428826L).lastPropertyId(15, 5438524362768858106L);
        entityBuilderUser.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // idx is the ObjectBox key for users, while id is a separate Int property marked NOT_NULL.
        entityBuilderUser.property("idx", PropertyType.Long).id(1, 4709956608398027655L).flags(PropertyFlags.ID);
        entityBuilderUser.property("id", PropertyType.Int).id(2, 5455205225270702346L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.property("headImgUrl", PropertyType.String).id(3, 1915337724972111398L);
        entityBuilderUser.property("name", PropertyType.String).id(4, 3030363898298444603L);
        entityBuilderUser.property("sex", PropertyType.String).id(5, 6380452943884290348L);
        entityBuilderUser.property("brithday", PropertyType.String).id(14, 5721639589689777024L);
        entityBuilderUser.property("level", PropertyType.String).id(7, 5602345705782440622L);
        entityBuilderUser.property("integralNum", PropertyType.Int).id(8, 7656119801157187659L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.property("fansCount", PropertyType.Int).id(9, 4532564959995274355L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.property("telephone", PropertyType.String).id(10, 8560787127388367354L);
        entityBuilderUser.property("contributorId", PropertyType.String).id(11, 3382761926221205172L);
        // specialId and relationId are declared as Long with NOT_NULL, so the entity fields they
        // map to must be primitive longs.
        entityBuilderUser.property("specialId", PropertyType.Long).id(12, 7184677936004881172L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.property("relationId", PropertyType.Long).id(13, 8702226823207084237L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.property("levelOneCount", PropertyType.Int).id(15, 5438524362768858106L).flags(PropertyFlags.NOT_NULL);
        entityBuilderUser.entityDone();


        //微信用户
        ModelBuilder.EntityBuilder entityBuilderWX = modelBuilder.entity("WechatUserBean");
        // Entity id 7 and its uid are the same pair given to lastEntityId at the top, and
        // lastPropertyId 3 points to nickname.
        entityBuilderWX.id(7, 7001658153912423761L).lastPropertyId(3, 3978829218263144850L);
        entityBuilderWX.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilderWX.property("idx", PropertyType.Long).id(1, 4799335732540716024L).flags(PropertyFlags.ID);
        entityBuilderWX.property("headImageUrl", PropertyType.String).id(2, 6648987104360750187L);
        entityBuilderWX.property("nickname", PropertyType.String).id(3, 3978829218263144850L);
        entityBuilderWX.entityDone();

        // build() turns the whole model into the byte array that BoxStoreBuilder takes.
        return modelBuilder.build();
    }
}
