/*
 * Returns the display text for a push message chosen by an integer position, through a single
 * switch that keeps no state.
 */
package com.lorvara.huanyuan.utils;

/** 推送消息的展示文案 **/
public class MassUtils {

    /**
     * Positions 0 to 12 each map to one fixed string. Any other value, such as 13 or -1, falls to
     * the default branch, which returns the same text as position 0, so the result is never null.
     */
    public static String showTv(int position) {
        String tv;
        switch (position) {
            case 0 :
                tv = "新品登场，震撼发售！精致拍品，收藏首选！查看详情>>";
                break;
            case 1 :
                tv = "送你一波养眼的福利，请我叫活雷锋！查看详情>>";
                break;
            case 2 :
                tv = "别点进去，除非你是黄金钛合眼！";
                break;
            case 3 :
                tv = "拼手速，你有我快吗？";
                break;
            case 4 :
                tv = "您的最新拍品已送达，请及时查看！查看详情>>";
                break;
            case 5 :
                tv = "高能预警！前方一波宝贝等你来抢！查看详情>>";
                break;
            case 6 :
                tv = "敌军还有5秒到达战场！请做好准备！";
                break;
            case 7 :
                tv = "专属推荐，这么多好货等你来挑～";
                break;
            case 8 :
                tv = "看看今日最热的藏品是什么～";
                break;
            case 9 :
                tv= "主人，还原子已经帮你找好了新藏品～";
                break;
            case 10 :
                tv= "你的邻居刚才又拍下了一笔好货，看看他们都在拍什么～";
                break;
            case 11 :
                tv= "你可能没有见过这些神器，打开看看呗～";
                break;
            case 12 :
                tv= "您的新藏品到了，打开看看～";
                break;
            default:
                tv = "新品登场，震撼发售！精致拍品，收藏首选！查看详情>>";
        }
        return tv;
    }
}
