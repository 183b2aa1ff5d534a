package com.telrelio.chivebox.Bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(SearchHistoryBean_.__INSTANCE);
        builder.entity(UserInfoBean_.__INSTANCE);
        builder.entity(WechatUserBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This must match WechatUserBean's id and uid below, since 7 is the highest entity id in
        // use. A new entity would take 8 and move this.
        modelBuilder.lastEntityId(7, 7001658153912423761L);
        // No indexes or relations are declared, so both last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // SearchHistory对象
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SearchHistoryBean");
        // lastPropertyId must carry the highest property id and its uid, here 3 for index.
        entityBuilder.id(2, 1930144279263390192L).lastPropertyId(3, 8579286334251413301L);
        entityBuilder.flags(1);
        // The types 6, 9 and 5 must stay in step with the field types long, String and int in
        // SearchHistoryBean.
        entityBuilder.property("id", 6).id(1, 7230473136422041610L).flags(1);
        entityBuilder.property("word", 9).id(2, 7288206369828474557L);
        entityBuilder.property("index", 5).id(3, 8579286334251413301L).flags(4);
        entityBuilder.entityDone();

        //用户信息
        ModelBuilder.EntityBuilder entityBuilderUser = modelBuilder.entity("UserInfoBean");
        // Here 15 is levelOneCount, the highest property id. The ids are not contiguous, so the
        // last one is not simply the count of properties.
        entityBuilderUser.id(6, 7419698993136428826L).lastPropertyId(15, 5438524362768858106L);
        entityBuilderUser.flags(1);
        entityBuilderUser.property("idx", 6).id(1, 4709956608398027655L).flags(1);
        entityBuilderUser.property("id", 5).id(2, 5455205225270702346L).flags(4);
        entityBuilderUser.property("headImgUrl", 9).id(3, 1915337724972111398L);
        entityBuilderUser.property("name", 9).id(4, 3030363898298444603L);
        entityBuilderUser.property("sex", 9).id(5, 6380452943884290348L);
        // brithday keeps id 14 although it is listed fifth, and id 6 is unused. Property ids must
        // never be renumbered or reused.
        entityBuilderUser.property("brithday", 9).id(14, 5721639589689777024L);
        entityBuilderUser.property("level", 9).id(7, 5602345705782440622L);
        entityBuilderUser.property("integralNum", 5).id(8, 7656119801157187659L).flags(4);
        entityBuilderUser.property("fansCount", 5).id(9, 4532564959995274355L).flags(4);
        entityBuilderUser.property("telephone", 9).id(10, 8560787127388367354L);
        entityBuilderUser.property("contributorId", 9).id(11, 3382761926221205172L);
        entityBuilderUser.property("specialId", 6).id(12, 7184677936004881172L).flags(4);
        entityBuilderUser.property("relationId", 6).id(13, 8702226823207084237L).flags(4);
        entityBuilderUser.property("levelOneCount", 5).id(15, 5438524362768858106L).flags(4);
        entityBuilderUser.entityDone();


        //微信用户
        ModelBuilder.EntityBuilder entityBuilderWX = modelBuilder.entity("WechatUserBean");
        // The highest property id is 3, nickname, with the same uid as that property.
        entityBuilderWX.id(7, 7001658153912423761L).lastPropertyId(3, 3978829218263144850L);
        entityBuilderWX.flags(1);
        entityBuilderWX.property("idx", 6).id(1, 4799335732540716024L).flags(1);
        entityBuilderWX.property("headImageUrl", 9).id(2, 6648987104360750187L);
        entityBuilderWX.property("nickname", 9).id(3, 3978829218263144850L);
        entityBuilderWX.entityDone();

        return modelBuilder.build();
    }
}
