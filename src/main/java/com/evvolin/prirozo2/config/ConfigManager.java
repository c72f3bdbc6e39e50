/*
 * Keeps the app's settings, login session, location and wallet state in the static fields of
 * AppConfig and mirrors them into a single SharedPreferences instance, with the two cycle values
 * held in MMKV instead. Most save methods first set the AppConfig field and then write the same
 * value under a fixed key, so memory and storage stay in step. initConfigManager must run before
 * anything else, because almost every method dereferences vPref, and initData then reloads the
 * fields on startup. removeUserInfo undoes the session part on logout. Several keys end with the
 * current USER_ID, so those values belong to whichever user is signed in when they are read or
 * written.
 */
package com.evvolin.prirozo2.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.models.QRCodeTimeoutBySave;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigManager {

    /**
     * The one preference store behind every non-MMKV read and write here. It stays null until
     * initConfigManager runs, and any getString, getBoolean or getInt call on it before then
     * throws NullPointerException.
     */
    private static SharedPreferences vPref;
    /**
     * @Description:获取SharedPreferences地址并赋值给 vPref，以下所有存入SP及获取的操作，都是通过此文件中vPref
     */
    public static void initConfigManager(SharedPreferences pref) {
        vPref = pref;
    }

    /**
     * @Description:保存src并存到sharedPref中
     */
    public static void saveSrc(String src) {
        AppConfig.SRC = src;
        Utils.addDataToSharedPref(vPref, "src", AppConfig.SRC);

    }

    /**
     * @Description:删除sharedPref中src数据
     */
    public static void removeSrc() {
        AppConfig.SRC = "";
        Utils.removeDataFromSharedPref(vPref, "src");
    }


    /**
     * Sets the in-memory vendor id and persists it under "vendor_id", which initData reads back
     * with an empty-string default.
     */
    public static void saveVendorId(String vendorId) {
        AppConfig.VENDOR_ID = vendorId;
        Utils.addDataToSharedPref(vPref, "vendor_id", AppConfig.VENDOR_ID);

    }

    /**
     * @Description: 保存no_rooms
     */
    public static void saveNoRooms(String no_rooms) {

        AppConfig.NO_ROOMS = no_rooms ;
        Utils.addDataToSharedPref(vPref, "no_rooms", AppConfig.NO_ROOMS);
    }

    /**
     * @Description: 保存UUID
     */
    public static void saveUuid(String deviceUUID) {
        AppConfig.DEVICE_UUID = deviceUUID;
        Utils.addDataToSharedPref(vPref, "device_uuid", AppConfig.DEVICE_UUID);

    }

    /**
     * Writes the current AppConfig washboard URL, key and value URL without taking parameters, so
     * callers must set those three fields first; initData restores them with empty defaults.
     */
    public static void saveWashboardConfig() {
        Utils.addDataToSharedPref(vPref, "washboard_url", AppConfig.WASHBOARD_URL);
        Utils.addDataToSharedPref(vPref, "washboard_key", AppConfig.WASHBOARD_KEY);
        Utils.addDataToSharedPref(vPref, "value_url", AppConfig.VALUE_URL);
    }


    /**
     * The flag stored here decides how saveValueToken treats the old and new token slots while the
     * device is offline.
     */
    public static void saveHaveTrans(boolean isHave) {
        AppConfig.HAVE_TRANS = isHave;
        Utils.addDataToSharedPref(vPref, "have_trans", AppConfig.HAVE_TRANS);
    }

    /**
     * @Description: 离线且有未完成交易时只保留当前这一个token，否则只更新对应的token
     */
    public static void saveValueToken(String vToken, boolean isOld) {
        // The logged text holds only the isOld flag, never the token.
        Log.e("robin", "saveValueToken:isold: "+isOld );
        // The current value token is always replaced, whatever the network state or
        // pending-transaction flag.
        AppConfig.VALUE_TOKEN = vToken;
        Utils.addDataToSharedPref(vPref, "value_token", AppConfig.VALUE_TOKEN);

        // Online, or with no pending transaction, only the slot picked by isOld is updated and the
        // other slot keeps its earlier token. For example, with OLD="a" and NEW="b", a call with
        // ("c", false) leaves OLD="a" and NEW="c".
        if(Utils.isNetworkAvailable(MyApplication.getInstance())||!AppConfig.HAVE_TRANS) {

            if (isOld) {
                AppConfig.VALUE_TOKEN_OLD = vToken;
                Utils.addDataToSharedPref(vPref, "value_token_old", AppConfig.VALUE_TOKEN_OLD);
            } else {
                AppConfig.VALUE_TOKEN_NEW = vToken;
                Utils.addDataToSharedPref(vPref, "value_token_new", AppConfig.VALUE_TOKEN_NEW);
            }
        }else {
                if (isOld) {
                    AppConfig.VALUE_TOKEN_OLD = vToken;
                    AppConfig.VALUE_TOKEN_NEW = "";
                    Utils.addDataToSharedPref(vPref, "value_token_old", AppConfig.VALUE_TOKEN_OLD);
                    Utils.removeDataFromSharedPref(vPref, "value_token_new");
                } else {
                    AppConfig.VALUE_TOKEN_NEW = vToken;
                    AppConfig.VALUE_TOKEN_OLD = "";
                    Utils.addDataToSharedPref(vPref, "value_token_new", AppConfig.VALUE_TOKEN_NEW);
                    Utils.removeDataFromSharedPref(vPref, "value_token_old");
                }
            }


    }

    /**
     * Stores the token list as a single string, which removeTokenList clears separately from
     * removeUserInfo.
     */
    public static void saveTokenList(String tokenList) {
        AppConfig.TOKEN_LIST = tokenList;
        Utils.addDataToSharedPref(vPref, "token_list", AppConfig.TOKEN_LIST);

    }

    public static void saveCreditBalance(String creditBalance) {
        AppConfig.CREDIT_BALANCE = creditBalance;
        Utils.addDataToSharedPref(vPref, "credit_balance", AppConfig.CREDIT_BALANCE);

    }

    public static void saveBonusBalance(String bonusBalance) {
        AppConfig.BONUS_BALANCE = bonusBalance;
        Utils.addDataToSharedPref(vPref, "bonus_balance", AppConfig.BONUS_BALANCE);

    }

    /**
     * The int stored here is read back by initData with getInt and a default of 0, so a value
     * saved under another type would not load.
     */
    public static void saveguideStatus(int guideStatus) {
        AppConfig.APP_GUIDE_STATUS = guideStatus;
        Utils.addDataToSharedPref(vPref, "GuideStatus", AppConfig.APP_GUIDE_STATUS);

    }

    /**
     * removeUserInfo sets this status back to 0 and removes the key, so it lasts only for the
     * current session.
     */
    public static void saveTranSactionStatus(int tranSactionStatus) {
        AppConfig.APP_TRANSACTION_STATUS = tranSactionStatus;
        Utils.addDataToSharedPref(vPref, "TranSactionStatus", AppConfig.APP_TRANSACTION_STATUS);

    }
    public static void saveSendEATime(Long sendEATime) {
        AppConfig.APP_SENDEATIME = sendEATime;
        Utils.addDataToSharedPref(vPref, "send_eatime", AppConfig.APP_SENDEATIME);

    }

    /**
     * Writes the balance and card number together. saveUserInfo also writes these two keys from
     * AppConfig, so whichever of the two runs last decides the stored pair.
     */
    public static void saveCardInfo(String cardBalance, String cardNo) {
        AppConfig.CARD_BALANCE = cardBalance;
        AppConfig.CARD_NO = cardNo;
        Utils.addDataToSharedPref(vPref, "card_balance", AppConfig.CARD_BALANCE);
        Utils.addDataToSharedPref(vPref, "card_no", AppConfig.CARD_NO);
    }

    /**
     * Keeps the referred flag and referred amount; the field is named AMOUNT_REFERRED but the key
     * is "account_referred", and initData and removeUserInfo use that same key.
     */
    public static void saveReferred(String referred, String accountReferred) {
        AppConfig.REFERRED = referred;
        AppConfig.AMOUNT_REFERRED = accountReferred;
        Utils.addDataToSharedPref(vPref, "referred", AppConfig.REFERRED);
        Utils.addDataToSharedPref(vPref, "account_referred", AppConfig.AMOUNT_REFERRED);
    }

    public static void saveIsGetBonus(String isGetBonus) {
        AppConfig.IS_GET_BONUS = isGetBonus;
        Utils.addDataToSharedPref(vPref, "IS_GET_BONUS", AppConfig.IS_GET_BONUS);
    }

    /**
     * initData restores this flag with a default of false, and removeUserInfo does not clear it,
     * so it survives logout.
     */
    public static void saveShouldRefreshBalance(boolean isRefreshBalance) {
        AppConfig.IS_REFRESH_BALANCE = isRefreshBalance;
        Utils.addDataToSharedPref(vPref, "IF_SHOULD_REFRESH_BALANCE", AppConfig.IS_REFRESH_BALANCE);
    }

    public static void saveUserLevel(String userLevel) {
        AppConfig.USER_LEVEL = userLevel;
        Utils.addDataToSharedPref(vPref, "user_level", AppConfig.USER_LEVEL);
    }

    /**
     * Saves the user's room from userRoom. The "room_num" key receives whatever AppConfig.ROOM_NUM
     * holds at the time of the call, and initData reads that key back with getInt.
     */
    public static void saveRoom(String roomnum, String userRoom) {
        AppConfig.USER_ROOM = userRoom;
        Utils.addDataToSharedPref(vPref, "user_room", AppConfig.USER_ROOM);
        Utils.addDataToSharedPref(vPref, "room_num", AppConfig.ROOM_NUM);
    }

    /**
     * Stores the whole location-to-room map as one serialized object under "location_id_list",
     * replacing any earlier map.
     */
    public static void saveLocationRoom(Map<String, String> locationRoomList) {
        Utils.saveObjectToSharedPref(vPref, "location_id_list",locationRoomList);
    }
    /**
     * The generic cast cannot check entry types at run time, so only a stored object that is not a
     * Map reaches the catch and returns null. A missing entry passes through the cast and is
     * returned as null as well.
     */
    public static Map<String, String> getLocationRoom() {
        Map<String, String> locationRoomList;
        Object obj = Utils.getObjectFromSharedPref(vPref, "location_id_list");
        try {
            locationRoomList = (Map<String , String>)obj;
            return locationRoomList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The list must not be null, because its size is logged before it is stored. initData later
     * reads this "support_wallet" object back into APP_SUPPORT_WALLET_LIST.
     */
    public static void saveSupportWalletList(List<AccountBalance.AccountBalanceBean> supporList) {
        Log.e("robin", "saveSupportWalletList: "+supporList.size() );
        Utils.saveObjectToSharedPref(vPref, "support_wallet",supporList);
    }

    /**
     * Persists both key strings without touching AppConfig. The values reach AppConfig.SHELL_KEY
     * and SHELL_KEY_ENCRYPT only on the next initData.
     */
    public static void saveShellKey(String shellKey, String shellKeyEncrypt) {
        Utils.addDataToSharedPref(vPref, "shell_key", shellKey);
        Utils.addDataToSharedPref(vPref, "shell_key_encrypt", shellKeyEncrypt);
    }

    /**
     * Logs and stores the plain balance string under "acnt_balance"; removeUserInfo clears it on
     * logout.
     */
    public static void saveAcntBalance(String acntBalance) {
        Log.e("robin", "saveAcntBalance: "+acntBalance );
        AppConfig.ACCOUNT_BALANCE  = acntBalance;

        Utils.addDataToSharedPref(vPref, "acnt_balance", AppConfig.ACCOUNT_BALANCE);
    }


    /**
     * Writes a snapshot of the AppConfig login fields, so callers must fill those fields before
     * calling. The "pwd" value written here is turned back into plain text by initData under the
     * same remember-password rule.
     */
    public static void saveUserInfo() {
        Utils.addDataToSharedPref(vPref, "user_name", AppConfig.USER_NAME);
        Utils.addDataToSharedPref(vPref, "is_remember_pwd", AppConfig.IS_REMEMBER_PWD);
        // Without remember-password AppConfig.PWD is plain, so it is encrypted for storage.
        Utils.addDataToSharedPref(vPref, "pwd", AppConfig.IS_REMEMBER_PWD ? AppConfig.PWD : AESUtils.encrypt(AppConfig.APP_AES_KEY, AppConfig.PWD));
        Utils.addDataToSharedPref(vPref, "user_id", AppConfig.USER_ID);
        Utils.addDataToSharedPref(vPref, "acnt_no", AppConfig.ACCOUNT_NO);
        Utils.addDataToSharedPref(vPref, "acnt_balance", AppConfig.ACCOUNT_BALANCE);
        Utils.addDataToSharedPref(vPref, "user_token", AppConfig.USER_TOKEN);
        Utils.addDataToSharedPref(vPref, "card_no", AppConfig.CARD_NO);
        Utils.addDataToSharedPref(vPref, "card_balance", AppConfig.CARD_BALANCE);
        Utils.addDataToSharedPref(vPref, "referring", AppConfig.REFERRING);
        Utils.addDataToSharedPref(vPref, "IS_GET_BONUS", AppConfig.IS_GET_BONUS);
        Utils.addDataToSharedPref(vPref, "referred", AppConfig.REFERRED);
        Utils.addDataToSharedPref(vPref, "account_referred", AppConfig.AMOUNT_REFERRED);
        Utils.addDataToSharedPref(vPref, "user_phone", AppConfig.USER_PHONE);
        Utils.addDataToSharedPref(vPref, "auto_refill", AppConfig.AUTO_REFILL);
        Utils.addDataToSharedPref(vPref, "third_board", AppConfig.THIRD_BOARD);
        // SplashActivity drops a login older than one hour by this time.
        Utils.addDataToSharedPref(vPref, "lastLogin", System.currentTimeMillis());
    }

    public static void  savePublicKey(String publicKey) {
        AppConfig.USER_PUBLIC_KEY = publicKey;
        Utils.addDataToSharedPref(vPref, "client_public_key", publicKey);
    }

    /**
     * Reads storage directly rather than AppConfig.USER_PUBLIC_KEY, and returns an empty string
     * when no key is saved or after removeUserInfo removed it.
     */
    public static String getLocalPublicKey(){
        String localPublicKey;
        localPublicKey = vPref.getString("client_public_key", "");
        return localPublicKey;
    }

    public static void saveMyRequestService(String requestService){

        Utils.addDataToSharedPref(vPref,"my_service_request",requestService);
    }

    /**
     * Returns an empty string when no request has been saved.
     */
    public static String getMyRequestService(){
        String myRequestService;

        myRequestService=vPref.getString( "my_service_request" , "" );
        return myRequestService;
    }

    /**
     * The key ends with the current USER_ID, so each user has a separate flag. A null Boolean
     * throws NullPointerException when unboxed.
     */
    public static void saveCanRating(Boolean BCanRating){

        Utils.addDataToSharedPref(vPref,"ifhave"+AppConfig.USER_ID,BCanRating.booleanValue());
    }

    /**
     * Defaults to true, so a user with nothing stored yet counts as able to rate. With an empty
     * USER_ID the key is plain "ifhave".
     */
    public static Boolean getCanRating(){
        return vPref.getBoolean( "ifhave"+AppConfig.USER_ID , true );
    }


    /**
     * The count is kept per user by suffixing USER_ID, and removeUserInfo does not delete it, so
     * it survives logout.
     */
    public static void saveSuccTimes(int times){
        AppConfig.START_SUCC_TIMES = times;
        Utils.addDataToSharedPref(vPref,"start_succ_times-"+AppConfig.USER_ID,AppConfig.START_SUCC_TIMES);
    }

    /**
     * Reading also refreshes AppConfig.START_SUCC_TIMES, so the cached field follows the user
     * whose id is current; 0 when nothing is stored.
     */
    public static int getSuccTimes(){
        AppConfig.START_SUCC_TIMES = vPref.getInt( "start_succ_times-"+AppConfig.USER_ID , 0 );
        return AppConfig.START_SUCC_TIMES;
    }

    /**
     * Same per-user scheme as saveSuccTimes, under a separate "start_succ_times_normal-" prefix.
     */
    public static void saveSuccTimes4Normal(int times){
        AppConfig.START_SUCC_TIMES_NORMAL = times;
        Utils.addDataToSharedPref(vPref,"start_succ_times_normal-"+AppConfig.USER_ID,AppConfig.START_SUCC_TIMES_NORMAL);
    }

    public static int getSuccTimes4Normal(){
        AppConfig.START_SUCC_TIMES_NORMAL = vPref.getInt( "start_succ_times_normal-"+AppConfig.USER_ID , 0 );
        return AppConfig.START_SUCC_TIMES_NORMAL;
    }

    /**
     * Reads storage directly, so it can differ from AppConfig.USER_LEVEL if that field was changed
     * without saving.
     */
    public static String getUserLevel() {

        return vPref.getString("user_level", "");
    }


    /**
     * @Description:保存最新消息更新日期
     */
    public static void saveUpdateDate(String updateDate){
        // Stored per user by suffixing USER_ID; getUpdateTime reads back the same key.
        AppConfig.NEW_MESSAGE_UPDATE_DATE = updateDate;
        Utils.addDataToSharedPref(vPref,"message_update_date-"+AppConfig.USER_ID,AppConfig.NEW_MESSAGE_UPDATE_DATE);
    }



    /**
     * A value other than "0" here makes removeUserInfo clear the stored user name on logout.
     */
    public static void saveThirdBoard(String boardType){
        AppConfig.THIRD_BOARD = boardType;
        Utils.addDataToSharedPref(vPref,"third_board",AppConfig.THIRD_BOARD);
    }


    public static String getThirdBoard(){
        return vPref.getString("third_board","");
    }


    /**
     * Unlike most getters this one checks vPref for null, and then returns the cached field
     * unchanged. With a store but no saved date it yields "-1".
     */
    public static String getUpdateTime(){
        if(vPref!=null) {
            AppConfig.NEW_MESSAGE_UPDATE_DATE = vPref.getString("message_update_date-" + AppConfig.USER_ID, "-1");
        }
        return AppConfig.NEW_MESSAGE_UPDATE_DATE;
    }


    public static void saveCurrentVersion(String currentVersion){
        Utils.addDataToSharedPref(vPref,"currentVersion",currentVersion);
    }


    /**
     * Defaults to "0" when no version has been saved yet.
     */
    public static String getCurrentVersion(){
        return vPref.getString("currentVersion","0");
    }



    /**
     * Kept per user through the USER_ID suffix, and mirrored in AppConfig so other code can read
     * the field without a lookup.
     */
    public static void saveNeedShowDialog(boolean needShow){
        AppConfig.NEED_SHOW_DIALOG_WHEN_CLICK_REMIND = needShow;
        Utils.addDataToSharedPref(vPref,"need_show_dialog-"+AppConfig.USER_ID,AppConfig.NEED_SHOW_DIALOG_WHEN_CLICK_REMIND);
    }

    /**
     * Defaults to false and also refreshes the AppConfig field with the value for the current
     * user.
     */
    public static boolean getNeedShowDialog(){
        AppConfig.NEED_SHOW_DIALOG_WHEN_CLICK_REMIND = vPref.getBoolean("need_show_dialog-"+AppConfig.USER_ID,false);
        return  AppConfig.NEED_SHOW_DIALOG_WHEN_CLICK_REMIND;
    }

    public static void saveIsNewApi(String isNew){
        AppConfig.API_STATUS = isNew;
        Utils.addDataToSharedPref(vPref,"api_status",AppConfig.API_STATUS);
    }

    /**
     * Cycle data lives in the default MMKV instance rather than vPref, so initData does not load
     * it and removeUserInfo does not clear it.
     */
    public static void saveCycleList(String cycleList){
        MMKV.defaultMMKV().encode("cycleList",cycleList);
    }

    /**
     * Decoded from MMKV on every call; no AppConfig field caches it.
     */
    public static String getCycleList(){
        return MMKV.defaultMMKV().decodeString("cycleList");
    }

    public static void saveCycleStatus(String status){
        MMKV.defaultMMKV().encode("cycleStatus",status);
    }

    public static String getCycleStatus(){
        return MMKV.defaultMMKV().decodeString("cycleStatus");
    }


    /**
     * Stored as one serialized object under "roomList"; getRoomList reads it back.
     */
    public static void saveRoomList(List<LocationResponse.Room> roomList) {
        Utils.saveObjectToSharedPref(vPref, "roomList", roomList);
    }

    /**
     * As with getLocationRoom, the cast checks only that the object is a List. A wrong type is
     * logged and turned into null, and a missing entry also comes back as null.
     */
    public static List<LocationResponse.Room> getRoomList() {
        List<LocationResponse.Room> roomList;
        Object obj = Utils.getObjectFromSharedPref(vPref, "roomList");
        try {
            roomList = (List<LocationResponse.Room>) obj;
            return roomList;
        } catch (Exception e) {
            Log.i("robin","getRoomList: catch"+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the current AppConfig.SUPPORT_PRIROZO flag, which removeUserInfo sets back to true in
     * memory without removing this key.
     */
    public static void saveSupportWallet() {
        Utils.addDataToSharedPref(vPref, "support_prirozo", AppConfig.SUPPORT_PRIROZO);
    }

    /**
     * A null argument throws NullPointerException when unboxed; getSupportNewBTName returns false
     * when nothing is stored.
     */
    public static void saveSupportNewBTName(Boolean ifSupportNewName) {
        Utils.addDataToSharedPref(vPref, "SUPPORT_BTMANE", ifSupportNewName.booleanValue());
    }

    public static Boolean getSupportNewBTName() {
        return vPref.getBoolean( "SUPPORT_BTMANE" , false );
    }

    /**
     * Unboxing a null Boolean throws; getIfHaveLC defaults to false.
     */
    public static void saveIfHaveLC(Boolean ifHaveLC) {
        Utils.addDataToSharedPref(vPref, "ifhavelc", ifHaveLC.booleanValue());
    }

    /**
     * Writes the same "device_type" key as saveLocationInfo, so both take the current
     * AppConfig.DEVICE_TYPE.
     */
    public static void saveDeviceType() {
        Utils.addDataToSharedPref(vPref, "device_type", AppConfig.DEVICE_TYPE);
    }
    public static Boolean getIfHaveLC() {
        return vPref.getBoolean( "ifhavelc" , false );
    }

    /**
     * Clears the logged-in user's session from AppConfig and storage, while leaving device,
     * location, language and per-user counter keys in place.
     */
    public static void removeUserInfo() {

        Log.e("onResponse0077robin", "removeUserInfo:****************** ");

        // 记住当前location对应的房间
        if(!TextUtils.isEmpty(AppConfig.LOCATION_ID)) {
            // This runs before USER_ROOM is emptied further down, so the room can still be
            // recorded for the current location. It only adds to a map that is already stored and
            // never creates one.
            if(getLocationRoom()!=null&&!TextUtils.isEmpty(AppConfig.USER_ROOM)){
                Map<String, String> saveList = getLocationRoom();
                Log.e("0088", "removeUserInfo:"+AppConfig.LOCATION_ID);

                saveList.put(AppConfig.LOCATION_ID,AppConfig.USER_ROOM);
                ConfigManager.saveLocationRoom(saveList);
            }
        }


        // The stored board type defaults to "0", so a missing key counts as no third-party board
        // and the saved user name is kept for the next login.
        if(!("0").equals(vPref.getString("third_board","0"))){
            AppConfig.USER_NAME="";
            AppConfig.THIRD_BOARD = "0";
            Utils.removeDataFromSharedPref(vPref, "third_board");
            Utils.removeDataFromSharedPref(vPref, "user_name");
        }


        // With remember-password on, both the in-memory and the stored password stay in place for
        // the next login.
        if(!AppConfig.IS_REMEMBER_PWD){
            AppConfig.PWD="";
            Utils.removeDataFromSharedPref(vPref, "pwd");
        }

        // In-memory fields are reset first, and the matching keys are removed below, so a later
        // initData cannot bring the old session back.
        AppConfig.USER_ID = "";
        AppConfig.ACCOUNT_NO = "";
        AppConfig.ACCOUNT_BALANCE = "";
        AppConfig.CREDIT_BALANCE = "";
        AppConfig.BONUS_BALANCE = "";
        AppConfig.USER_TOKEN = "";
        AppConfig.USER_PUBLIC_KEY = "";
        AppConfig.CARD_NO = "";
        AppConfig.CARD_BALANCE = "";
        AppConfig.IS_GET_BONUS = "";
        AppConfig.REFERRING = "";
        AppConfig.REFERRED = "";
        AppConfig.AMOUNT_REFERRED = "";
        AppConfig.USER_PHONE = "";
        AppConfig.VALUE_TOKEN = "";
        AppConfig.VALUE_TOKEN_OLD = "";
        AppConfig.VALUE_TOKEN_NEW = "";
        AppConfig.USER_ROOM = "";
        // The wallet selection goes back to "1", the same default initData uses for
        // "wallent_select", and the balance goes back to "0".
        AppConfig.APP_SETTING_WALLET = "1";
        AppConfig.APP_SETTING_CARDNUM = "";
        AppConfig.APP_SETTING_BALANCE = "0";
        AppConfig.APP_SETTING_WALLETNAME = "" ;
        AppConfig.SUPPORT_PRIROZO = true ;
        AppConfig.HAVE_TRANS = false;
        // A new empty list replaces the wallet list instead of clearing it, so another holder of
        // the old list object keeps its entries.
        AppConfig.APP_SUPPORT_WALLET_LIST = new ArrayList<>();
        AppConfig.ATRIUM_SIGN_IN = false;
        AppConfig.APP_TRANSACTION_STATUS = 0;
        AppConfig.APP_SENDEATIME = 0L;

        Utils.removeDataFromSharedPref(vPref, "user_id");
        Utils.removeDataFromSharedPref(vPref, "acnt_no");
        Utils.removeDataFromSharedPref(vPref, "acnt_balance");
        Utils.removeDataFromSharedPref(vPref, "credit_balance");
        Utils.removeDataFromSharedPref(vPref, "bonus_balance");
        Utils.removeDataFromSharedPref(vPref, "user_token");

        Utils.removeDataFromSharedPref(vPref, "card_no");
        Utils.removeDataFromSharedPref(vPref, "card_balance");

        Utils.removeDataFromSharedPref(vPref, "value_token");
        Utils.removeDataFromSharedPref(vPref, "value_token_old");
        Utils.removeDataFromSharedPref(vPref, "value_token_new");

        Utils.removeDataFromSharedPref(vPref, "referring");
        Utils.removeDataFromSharedPref(vPref, "referred");
        Utils.removeDataFromSharedPref(vPref, "account_referred");
        Utils.removeDataFromSharedPref(vPref, "user_phone");
        Utils.removeDataFromSharedPref(vPref, "client_public_key");
        Utils.removeDataFromSharedPref(vPref, "wallent_select");
        Utils.removeDataFromSharedPref(vPref, "TranSactionStatus");
        Utils.removeDataFromSharedPref(vPref, "send_eatime");
        Utils.removeDataFromSharedPref(vPref, "have_trans");
        Utils.removeDataFromSharedPref(vPref, "support_wallet");
        Utils.removeDataFromSharedPref(vPref, "attrium_signin");
        Utils.removeDataFromSharedPref(vPref, "user_room");


    }

    /**
     * Separate from removeUserInfo, which leaves "token_list" in storage.
     */
    public static void removeTokenList() {
        AppConfig.TOKEN_LIST = "";
        Utils.removeDataFromSharedPref(vPref, "token_list");
    }

    /**
     * Writes the current AppConfig.MACHINE_METHOD; saveLocationInfo writes the same key.
     */
    public static void saveMachineMethod(){
        Utils.addDataToSharedPref(vPref, "machine_method", AppConfig.MACHINE_METHOD);
    }

    /**
     * Writes the location fields from AppConfig, so callers must set them first. initData reads
     * each key back with its own default, such as "1" for offline and "0" for location_encryption.
     */
    public static void saveLocationInfo() {

        Utils.addDataToSharedPref(vPref, "location_name", AppConfig.LOCATION_NAME);
        Utils.addDataToSharedPref(vPref, "site_code", AppConfig.SITE_CODE);
        Utils.addDataToSharedPref(vPref, "device_type", AppConfig.DEVICE_TYPE);
        Utils.addDataToSharedPref(vPref, "zipcode", AppConfig.ZIPCODE);
        Utils.addDataToSharedPref(vPref, "location_code", AppConfig.LOCATION_CODE);
        Utils.addDataToSharedPref(vPref, "bt_capability", AppConfig.BT_CAPABILITY);
        Utils.addDataToSharedPref(vPref, "mobil_capability", AppConfig.MOBIL_CAPABILITY);
        Utils.addDataToSharedPref(vPref, "machine_method", AppConfig.MACHINE_METHOD);
        Utils.addDataToSharedPref(vPref, "SMS_Ability", AppConfig.SMS_Ability);
        Utils.addDataToSharedPref(vPref, "BONUS_Ability", AppConfig.BONUS_Ability);
        Utils.addDataToSharedPref(vPref, "REFERAL_Ability", AppConfig.REFERAL_Ability);
        Utils.addDataToSharedPref(vPref, "offline", AppConfig.OFFLINE);
        Utils.addDataToSharedPref(vPref, "LAUNDRY_PORTAL_VERSION", AppConfig.LAUNDRY_PORTAL_VERSION);
        Utils.addDataToSharedPref(vPref, "LOCATION_ID", AppConfig.LOCATION_ID);
        Utils.addDataToSharedPref(vPref, "GOOGLE_ABILITY", AppConfig.GOOGLE_ABILITY);
        Utils.addDataToSharedPref(vPref, "FACEBOOK_ABILITY", AppConfig.FACEBOOK_ABILITY);
        Utils.addDataToSharedPref(vPref, "HIDE_REFUND", AppConfig.HIDE_REFUND);
        Utils.addDataToSharedPref(vPref, "SERVICE_ONLY", AppConfig.SERVICE_ONLY);
        Utils.addDataToSharedPref(vPref, "location_encryption", AppConfig.LOCATION_ENCRYPTION);

    }

    /**
     * The stored flag defaults to "0" when initData reads it back.
     */
    public static void savePrivacy(String showPrivacy) {
        AppConfig.SHOW_PIRVACY = showPrivacy;
        Utils.addDataToSharedPref(vPref, "show_privacy", AppConfig.SHOW_PIRVACY);
    }

    /**
     * Returns null when nothing is stored or when the stored object is not a List.
     */
    public static List<String> getPrivacyList() {
        List<String> privacyList;
        Object obj = Utils.getObjectFromSharedPref(vPref, "privacylist");
        try {
            privacyList = (List<String>) obj;
            return privacyList;
        } catch (Exception e) {
            Log.i("----","savePrivacy"+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends to the stored list and writes the whole list back. Nothing is checked for
     * duplicates, so saving the same entry twice stores it twice, and a missing list starts from
     * an empty one.
     */
    public static void savePrivacyList(String privacy) {
        List<String> privacyList = new ArrayList<>();
        if (getPrivacyList() != null) {
            privacyList = getPrivacyList();
        }
        Utils.getObjectFromSharedPref(vPref, "privacylist");
        privacyList.add(privacy);
        Utils.saveObjectToSharedPref(vPref, "privacylist", privacyList);
    }

    //Supportlang settings_language settings_current_language
    public static void saveLanguage(String language) {
        AppConfig.APP_SETTING_LANGUAGE = language;
        Utils.addDataToSharedPref(vPref, "settings_language", AppConfig.APP_SETTING_LANGUAGE);

    }
    /**
     * initData falls back to "en" when none is saved.
     */
    public static void saveCurrentLanguage(String language) {
        AppConfig.CURRENT_LANGUAGE = language;
        Utils.addDataToSharedPref(vPref, "settings_current_language", AppConfig.CURRENT_LANGUAGE);

    }

    /**
     * Stored as a string set and read back with getStringSet, which defaults to an empty HashSet.
     */
    public static void saveSupportLanguage(Set<String> langaugeList) {
        AppConfig.APP_SUPPORT_LANGUAGE = langaugeList;
        Utils.addDataToSharedPref(vPref, "supportlang", AppConfig.APP_SUPPORT_LANGUAGE);

    }

    /**
     * tran_type is only logged. The wallet string is what initData later compares with each
     * wallet's trans type to choose the card number and balance.
     */
    public static void saveWallentSelect(String wallet ,int tran_type) {
        Log.e("robin", "saveWallentSelect: "+wallet+"==="+tran_type);
        AppConfig.APP_SETTING_WALLET = wallet;
        Utils.addDataToSharedPref(vPref, "wallent_select", AppConfig.APP_SETTING_WALLET);

    }

    /**
     * removeUserInfo sets this back to false and removes the key on logout.
     */
    public static void saveAttriumSignin(boolean login){
        AppConfig.ATRIUM_SIGN_IN = login;
        Utils.addDataToSharedPref(vPref,"attrium_signin",AppConfig.ATRIUM_SIGN_IN);

    }

    /**
     * Stored as one serialized object; getQRCodeTimeout reads it back only when
     * AppDict.isCpmobile() holds.
     */
    public static void saveQRCodeTimeout(QRCodeTimeoutBySave timeoutBySave) {

        Utils.saveObjectToSharedPref(vPref, "qrcode_timeout_by_save", timeoutBySave);
    }

    /**
     * Outside that mode the stored value is ignored and null is returned, whatever is saved.
     */
    public static QRCodeTimeoutBySave getQRCodeTimeout() {
        if(!AppDict.isCpmobile()){
            return null;
        }

        QRCodeTimeoutBySave timeoutBySave;
        Object obj = Utils.getObjectFromSharedPref(vPref, "qrcode_timeout_by_save");
        try {
            // A stored object of another type reaches the catch and gives null; a missing entry
            // gives null through the cast.
            timeoutBySave = (QRCodeTimeoutBySave) obj;
            return timeoutBySave;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @Description: 初始化放动态参数
     */
    public static void initData() {
        // Each getString default fills the field when the key is absent, so a first run starts
        // from these defaults.
        AppConfig.SRC = vPref.getString("src", "");
        AppConfig.VENDOR_ID = vPref.getString("vendor_id", "");
        AppConfig.DEVICE_UUID = vPref.getString("device_uuid", "");
        AppConfig.WASHBOARD_URL = vPref.getString("washboard_url", "");
        AppConfig.WASHBOARD_KEY = vPref.getString("washboard_key", "");
        AppConfig.VALUE_URL = vPref.getString("value_url", "");
        AppConfig.USER_NAME = vPref.getString("user_name", "");
        AppConfig.IS_REMEMBER_PWD = vPref.getBoolean("is_remember_pwd", false);
        AppConfig.PWD = vPref.getString("pwd", "");
        // This reverses the encryption applied in saveUserInfo. The empty check keeps an empty
        // stored password from being passed to decrypt.
        if (!AppConfig.IS_REMEMBER_PWD && !AppConfig.PWD.isEmpty()) {
            AppConfig.PWD = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
        }
        AppConfig.USER_ID = vPref.getString("user_id", "");
        AppConfig.ACCOUNT_NO = vPref.getString("acnt_no", "");
        AppConfig.IS_REFRESH_BALANCE = vPref.getBoolean("IF_SHOULD_REFRESH_BALANCE", false);
        AppConfig.ACCOUNT_BALANCE = vPref.getString("acnt_balance", "");
        AppConfig.CREDIT_BALANCE = vPref.getString("credit_balance", "");
        AppConfig.BONUS_BALANCE = vPref.getString("bonus_balance","");
        AppConfig.USER_TOKEN = vPref.getString("user_token", "");
        AppConfig.USER_PUBLIC_KEY = vPref.getString("client_public_key", "");
        AppConfig.CARD_NO = vPref.getString("card_no", "");
        AppConfig.CARD_BALANCE = vPref.getString("card_balance", "");
        AppConfig.IS_GET_BONUS = vPref.getString("IS_GET_BONUS", "0");
        AppConfig.REFERRING = vPref.getString("referring", "");
        AppConfig.REFERRED = vPref.getString("referred", "");
        AppConfig.AMOUNT_REFERRED = vPref.getString("account_referred", "");
        AppConfig.USER_PHONE = vPref.getString("user_phone", "");
        AppConfig.LOCATION_ENCRYPTION = vPref.getString("location_encryption", "0");
        AppConfig.LOCATION_NAME = vPref.getString("location_name", "");
        AppConfig.SITE_CODE = vPref.getString("site_code","");
        AppConfig.DEVICE_TYPE = vPref.getString("device_type","");
        AppConfig.ZIPCODE = vPref.getString("zipcode","");
        AppConfig.LOCATION_CODE = vPref.getString("location_code","");
        AppConfig.BT_CAPABILITY = vPref.getString("bt_capability","");
        AppConfig.MOBIL_CAPABILITY = vPref.getString("mobil_capability","");
        AppConfig.MACHINE_METHOD = vPref.getString("machine_method", "");
        AppConfig.TOKEN_LIST = vPref.getString("token_list", "");
        AppConfig.VALUE_TOKEN = vPref.getString("value_token", "");
        AppConfig.VALUE_TOKEN_OLD = vPref.getString("value_token_old", "");
        // Only whether the token is set is logged, never its value.
        Log.e("robin", "initData: VALUE_TOKEN_OLD"+(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_OLD) ? "" : "<set>") );
        AppConfig.VALUE_TOKEN_NEW = vPref.getString("value_token_new", "");
        Log.e("robin", "initData: AppConfig.VALUE_TOKEN_NEW"+(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_NEW) ? "" : "<set>") );

        // NO_ROOMS falls back to the literal "empty" instead of an empty string.
        AppConfig.NO_ROOMS = vPref.getString("no_rooms", "empty");
        AppConfig.API_STATUS = vPref.getString("api_status", "");
        AppConfig.SHOW_PIRVACY = vPref.getString("show_privacy", "0");
        AppConfig.SMS_Ability = vPref.getString("SMS_Ability", "0");
        AppConfig.BONUS_Ability = vPref.getString("BONUS_Ability", "0");
        AppConfig.REFERAL_Ability = vPref.getString("REFERAL_Ability", "0");
        AppConfig.OFFLINE = vPref.getString("offline", "1");
        AppConfig.LAUNDRY_PORTAL_VERSION = vPref.getString("LAUNDRY_PORTAL_VERSION", "");
        AppConfig.LOCATION_ID = vPref.getString("LOCATION_ID", "");
        AppConfig.HIDE_REFUND = vPref.getString("HIDE_REFUND", "1");
        AppConfig.GOOGLE_ABILITY = vPref.getString("GOOGLE_ABILITY", "0");
        AppConfig.FACEBOOK_ABILITY = vPref.getString("FACEBOOK_ABILITY", "0");
        AppConfig.AUTO_REFILL = vPref.getString("auto_refill", "1");
        AppConfig.SERVICE_ONLY = vPref.getString("SERVICE_ONLY", "0");
        AppConfig.SHELL_KEY = vPref.getString("shell_key", "");
        AppConfig.SHELL_KEY_ENCRYPT = vPref.getString("shell_key_encrypt", "");
        AppConfig.APP_SETTING_LANGUAGE = vPref.getString("settings_language", "auto");

        AppConfig.CURRENT_LANGUAGE = vPref.getString("settings_current_language", "en");
        AppConfig.USER_ROOM = vPref.getString("user_room", "");
        AppConfig.ROOM_NUM = vPref.getInt("room_num", 0);

        AppConfig.APP_SUPPORT_LANGUAGE = vPref.getStringSet("supportlang", new HashSet<>());

        AppConfig.APP_SETTING_WALLET = vPref.getString("wallent_select", "1");
        AppConfig.APP_TRANSACTION_STATUS = vPref.getInt("TranSactionStatus", 0);
        AppConfig.APP_SENDEATIME = vPref.getLong("send_eatime", 0L);

        AppConfig.APP_GUIDE_STATUS = vPref.getInt("GuideStatus", 0);

        AppConfig.HAVE_TRANS = vPref.getBoolean("have_trans", false);

        AppConfig.ATRIUM_SIGN_IN = vPref.getBoolean("attrium_signin",false);

        // Both lists are emptied before reloading, so entries from an earlier session do not
        // remain when nothing is stored.
        AppConfig.APP_SUPPORT_WALLET_LIST.clear();
        AppConfig.APP_SUCCESS_WALLET_LIST.clear();
        if (Utils.getObjectFromSharedPref(vPref,"support_wallet") != null) {
            // The stored object replaces the list reference outright. getObjectFromSharedPref is
            // called twice, once for the null check and once to read.
            AppConfig.APP_SUPPORT_WALLET_LIST = (List<AccountBalance.AccountBalanceBean>) Utils.getObjectFromSharedPref(vPref, "support_wallet");
        }
        // Each wallet whose trans type equals the selected wallet sets the card number and the
        // formatted balance, so with several matches the last one wins. With no match both fields
        // keep their earlier values.
        for(int i = 0 ;i < AppConfig.APP_SUPPORT_WALLET_LIST.size();i++ ){
            if(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getTrans_type().equals(AppConfig.APP_SETTING_WALLET)){
                AppConfig.APP_SETTING_CARDNUM = AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getCard_number();
                AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance(""+AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getBalance());
            }
            // Wallets whose status is exactly "success" are copied to the success list, whether or
            // not they are the selected wallet.
            if (AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getStatus().equals("success")) {
                AppConfig.APP_SUCCESS_WALLET_LIST.add(AppConfig.APP_SUPPORT_WALLET_LIST.get(i));

            }
        }

    }
}
