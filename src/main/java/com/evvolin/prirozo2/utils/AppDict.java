/*
 * Tells which branded build of the app is running by comparing the application's package name with
 * the constants in the nested Dict interface. Each check asks AppUtils for the package name again
 * on every call, so nothing is cached. Thirteen brands also have a negating isNot variant.
 * isCampus groups four campus package names into one test, while every other check matches a
 * single name exactly.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;

/**
 * Holds only static checks. Each one calls equals on the Dict constant, so a null package name
 * gives false instead of throwing.
 */
public class AppDict {

    /**
     * Throwing here means the class cannot be instantiated even when reflection bypasses the
     * private access.
     */
    private AppDict() {
        throw new RuntimeException("You can not initialize me ~");
    }

    public static boolean isAadvantage() {
        return Dict.App_Aadvantage.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * Negation of isAadvantage, and the only isNot variant that takes no Context.
     */
    public static boolean isNotAadvantage() {
        return !isAadvantage();
    }

    public static boolean isAaxon() {
        return Dict.App_Aaxon.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * Negation of isAaxon. Like every isNot variant below, the answer rests only on the package
     * name that AppUtils reports for its application context.
     */
    public static boolean isNotAaxon(Context mContext) {
        return !isAaxon();
    }

    public static boolean isALS() {
        return Dict.App_ALS.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotALS(Context mContext) {
        return !isALS();
    }

    public static boolean isBDS() {
        return Dict.App_BDS.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotBDS(Context mContext) {
        return !isBDS();
    }

    public static boolean isPILIP() {
        return Dict.App_PILIP.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * Matches exactly, so a build named com.tti.calecocampus gives false here and true in
     * isCampus.
     */
    public static boolean isCaleco() {
        return Dict.App_Caleco.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotCaleco(Context mContext) {
        return !isCaleco();
    }

    public static boolean isCeclaundrypay() {
        return Dict.App_Ceclaundrypay.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotCeclaundrypay(Context mContext) {
        return !isCeclaundrypay();
    }

    public static boolean isClothesline() {
        return Dict.App_Clothesline.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotClothesline(Context mContext) {
        return !isClothesline();
    }

    /**
     * isCoinamatic and isCpmobile compare against different Dict constants, so at most one of them
     * is true for a given build.
     */
    public static boolean isCoinamatic() {
        return Dict.App_Coinamatic.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotCoinamatic(Context mContext) {
        return !isCoinamatic();
    }

    public static boolean isCpmobile() {
        return Dict.App_Cpmobile.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotCpmobile(Context mContext) {
        return !isCpmobile();
    }

    public static boolean isHercules() {
        return Dict.App_Hercules.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotHercules(Context mContext) {
        return !isHercules();
    }

    public static boolean isLaundryvalue() {
        return Dict.App_Laundryvalue.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotLaundryvalue(Context mContext) {
        return !isLaundryvalue();
    }

    public static boolean isSudkick() {
        return Dict.App_Sudkick.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotSudkick(Context mContext) {
        return !isSudkick();
    }

    /**
     * Unlike most brand checks here, CleanCash has no isNot counterpart, so callers negate it
     * themselves.
     */
    public static boolean isCleanCash() {
        return Dict.APP_CLEAN_CASH.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isTLC() {
        return Dict.App_TLC.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNotTLC(Context mContext) {
        return !isTLC();
    }

    public static boolean isNAL() {
        return Dict.App_NAL.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isJLSPay() {
        return Dict.App_JLSPay.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isNWLPay() {
        return Dict.App_NWLPay.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isWASHCOPay() {
        return Dict.App_WASHCOPay.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isWASHCLEANPay() {
        return Dict.App_WASHClEANPay.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isAVSPINCYCLE() {
        return Dict.APP_AVSPINCYCLE.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    public static boolean isPIERCEPAY() {
        return Dict.APP_PIERCEPAY.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * isHASH compares against the APP_HWASHMOBILE constant; the method and the constant are named
     * differently.
     */
    public static boolean isHASH() {
        return Dict.APP_HWASHMOBILE.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * True for this one campus package only, whereas isCampus accepts it and three more.
     */
    public static boolean isPrirozoCampus() {
        return Dict.APP_PRIROZO_CAMPUS.equals(AppUtils.getPackageName(AppUtils.getAppContext()));
    }

    /**
     * True for any of the campus builds.
     */
    public static boolean isCampus() {
        // The package name is fetched once and then compared against all four campus constants.
        // For example, com.prirozo.washlavacampus gives true here even though no single-brand
        // check exists for it.
        String packageName = AppUtils.getPackageName(AppUtils.getAppContext());
        String appClothealineCampus = Dict.APP_CLOTHEALINE_CAMPUS;
        return appClothealineCampus.equals(packageName) || Dict.APP_PRIROZO_CAMPUS.equals(packageName)
                || Dict.APP_CALECO_CAMPUS.equals(packageName) || Dict.APP_WASHLAVA_CAMPUS.equals(packageName);
    }

    /**
     * Package names of the supported builds. Interface fields are implicitly public static final,
     * so these are compile-time constants that may be used in switch cases.
     */
    public interface Dict {

        String App_PILIP = "com.tti.exatech";

        String App_Aadvantage = "com.tti.aadvantage";

        String App_Caleco = "com.tti.caleco";

        String APP_CALECO_CAMPUS = "com.tti.calecocampus";

        String App_Ceclaundrypay = "com.tti.ceclaundrypay";

        String App_Hercules = "com.tti.kiosofthercules";

        String App_Aaxon = "com.prirozo.aaxonpay";

        String App_ALS = "com.tti.kiosoftals";

        String App_BDS = "com.tti.kiosoftbds";

        String App_Clothesline = "com.prirozo.clothesline";

        String App_Sudkick = "com.prirozo.sudkick";

        String App_Coinamatic = "com.coinamatic.cpmobile";

        /**
         * This value is the same as the package these sources are declared in.
         */
        String App_Cpmobile = "com.evvolin.prirozo2";

        String App_Laundryvalue = "com.prirozo.laundryvalue";

        String App_NAL = "com.tti.nallaundrypay";

        String App_JLSPay = "com.tti.justinlaundrypay";

        String App_NWLPay = "com.tti.nwlaundrypay";

        String App_WASHCOPay = "com.tti.washcopay";

        String APP_AVSPINCYCLE = "com.tti.avspincycle";

        String App_WASHClEANPay = "com.tti.washcleanpay";

        String APP_CLEAN_CASH = "com.prirozo.cleancash";

        String App_TLC = "com.prirozo.tlc";

        String APP_PIERCEPAY = "com.prirozo.piercepay";

        String APP_HWASHMOBILE= "com.tti.hwashmobile";

        String APP_CLOTHEALINE_CAMPUS = "com.prirozo.clotheslinecampus";

        String APP_WASHLAVA_CAMPUS = "com.prirozo.washlavacampus";

        String APP_PRIROZO_CAMPUS = "com.prirozo.kiosoftcampus";
    }

}
