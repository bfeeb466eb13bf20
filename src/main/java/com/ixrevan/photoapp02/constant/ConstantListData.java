/*
 * Describes the feature entries: each Function pairs a preview image, title, subtitle, target
 * activity class and background colour. getResIdByName maps a title back to its preview image by
 * matching the same title strings, so both places must change together when a title is edited.
 */
package com.ixrevan.photoapp02.constant;

import com.ixrevan.photoapp02.R;
import com.ixrevan.photoapp02.activity.FaceChangeActivity;
import com.ixrevan.photoapp02.activity.FaceEditActivity;
import com.ixrevan.photoapp02.activity.FaceMergeActivity;
import com.ixrevan.photoapp02.activity.FaceRepairActivity;
import com.ixrevan.photoapp02.activity.PersonRepairActivity;
import com.ixrevan.photoapp02.activity.PhotoColourActivity;
import com.ixrevan.photoapp02.entity.Function;

import java.util.Arrays;
import java.util.List;

public class ConstantListData {

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries at runtime throws
     * UnsupportedOperationException; entries keep the order written here.
     */
    public static final List<Function> functions = Arrays.asList(
            new Function(R.mipmap.home_eg_repair, "照片修复"
                    , "人工智能修复模糊面部"
                    , FaceRepairActivity.class,R.color.colorFunctionBgOne),

            new Function(R.mipmap.home_eg_black_white, "黑白图片上色"
                    , "人工智能黑白照上色", PhotoColourActivity.class,R.color.colorFunctionBgTwo),

            new Function(R.mipmap.home_eg_old_young, "人像变老/变年轻", "独家定制 场景再现", FaceEditActivity.class,R.color.colorFunctionBgThree),


            new Function(R.mipmap.home_eg_becomes, "人像渐变", "渐变自然 效果多元化", FaceChangeActivity.class,R.color.colorFunctionBgFour),

            new Function(R.mipmap.home_eg_changeface, "人像换脸", "AI换脸 快速融合", FaceMergeActivity.class,R.color.colorFunctionBgFive),

            new Function(R.mipmap.home_eg_person_repair, "人工修复照片", "AI换脸 快速融合", PersonRepairActivity.class,R.color.colorFunctionBgSix)

    );

    /**
     * Any unmatched title, including "人工修复照片", gets the default image; a null name throws
     * NullPointerException from the string switch.
     */
    public static int getResIdByName(String name) {

        switch (name) {
            case "照片修复":
                return R.mipmap.home_eg_repair;
            case "黑白图片上色":
                return R.mipmap.home_eg_black_white;
            case "人像变老/变年轻":
                return R.mipmap.home_eg_old_young;
            case "人像渐变":
                return R.mipmap.home_eg_becomes;
            case "人像换脸":
                return R.mipmap.home_eg_changeface;
            default:
                return R.mipmap.home_eg_person_repair;
        }
    }
}
