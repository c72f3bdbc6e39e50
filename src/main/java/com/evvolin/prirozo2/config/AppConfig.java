package com.evvolin.prirozo2.config;

import com.evvolin.prirozo2.models.AccountBalance;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-wide state. ConfigManager.initData loads most fields from preferences and the save methods
 * there write them back; the initial values below are the same defaults initData uses for missing
 * keys. Fields initData does not reload keep these values after a restart.
 */
public final class AppConfig {

    /**
     * The project's own chosen value, not one recovered from anywhere: the code of the app held no
     * value for this key. 32 hex characters, so it is a 32-byte AES key as UTF-8 bytes (AESUtils,
     * the stored password and e-mail) and a 16-byte AES key when hex-decoded (Encrypt.aesDecode,
     * the public key the server sends). The replacement server uses the same value.
     */
    public static final String APP_AES_KEY = "75c199121800996fa000442f83564c9c";

    // Login and account
    public static String USER_ID = "";
    public static String USER_NAME = "";
    public static String USER_EMAIL = "";
    public static String USER_PHONE = "";
    public static String USER_TOKEN = "";
    public static String USER_PUBLIC_KEY = "";
    public static String USER_LEVEL = "";
    public static String USER_ROOM = "";
    public static int ROOM_NUM = 0;
    public static String PWD = "";
    public static boolean IS_REMEMBER_PWD = false;
    public static boolean IS_REMEMBER_PWD_FOR_REGISTER = false;
    public static String ACCOUNT_NO = "";
    public static String THIRD_BOARD = "0";
    public static boolean ATRIUM_SIGN_IN = false;
    public static String ATRIUM_SIGN_IN_ID = "";

    // Balances, cards and wallets
    public static String ACCOUNT_BALANCE = "";
    public static String CREDIT_BALANCE = "";
    public static String BONUS_BALANCE = "";
    public static String CARD_NO = "";
    public static String CARD_BALANCE = "";
    public static boolean IS_REFRESH_BALANCE = false;
    public static boolean IS_GETBALANCE = false;
    public static String IS_GET_BONUS = "0";
    public static String REFERRING = "";
    public static String REFERRED = "";
    public static String AMOUNT_REFERRED = "";
    public static String AUTO_REFILL = "1";
    public static String APP_SETTING_WALLET = "1";
    public static String APP_SETTING_WALLETNAME = "";
    public static String APP_SETTING_CARDNUM = "";
    public static String APP_SETTING_BALANCE = "0";
    public static boolean APP_WALLETCARD_SUCCESS = false;
    public static boolean APP_WALLET_HAVEATRIUM = false;
    public static boolean SUPPORT_PRIROZO = true;
    public static List<AccountBalance.AccountBalanceBean> APP_SUPPORT_WALLET_LIST = new ArrayList<>();
    public static List<AccountBalance.AccountBalanceBean> APP_SUCCESS_WALLET_LIST = new ArrayList<>();

    // Location and server
    public static String SRC = "";
    public static String VENDOR_ID = "";
    public static String DEVICE_UUID = "";
    public static String WASHBOARD_URL = "";
    public static String WASHBOARD_KEY = "";
    public static String VALUE_URL = "";
    public static String API_STATUS = "";
    public static String LOCATION_ID = "";
    public static String LOCATION_CODE = "";
    public static String LOCATION_NAME = "";
    public static String LOCATION_ENCRYPTION = "0";
    public static String SITE_CODE = "";
    public static String ZIPCODE = "";
    public static String DEVICE_TYPE = "";
    public static String MACHINE_METHOD = "";
    public static String BT_CAPABILITY = "";
    public static String MOBIL_CAPABILITY = "";
    public static String LAUNDRY_PORTAL_VERSION = "";
    public static String NO_ROOMS = "empty";
    public static String OFFLINE = "1";
    public static String SERVICE_ONLY = "0";
    public static String HIDE_REFUND = "1";
    public static String SMS_Ability = "0";
    public static String BONUS_Ability = "0";
    public static String REFERAL_Ability = "0";
    public static String GOOGLE_ABILITY = "0";
    public static String FACEBOOK_ABILITY = "0";
    public static String SHOW_PIRVACY = "0";
    public static boolean APP_IS_CAMPUS = false;
    public static boolean SUPPORT_NEW_BT_NAME = false;

    // Machine keys and value tokens
    public static String SHELL_KEY = "";
    public static String SHELL_KEY_ENCRYPT = "";
    public static String TOKEN_LIST = "";
    public static String VALUE_TOKEN = "";
    public static String VALUE_TOKEN_OLD = "";
    public static String VALUE_TOKEN_NEW = "";
    public static String UPLOADREADER_TOKEN = "";

    // Transactions and app state
    public static int APP_TRANSACTION_STATUS = 0;
    public static long APP_SENDEATIME = 0L;
    public static boolean HAVE_TRANS = false;
    public static int APP_GUIDE_STATUS = 0;
    public static int START_SUCC_TIMES = 0;
    public static int START_SUCC_TIMES_NORMAL = 0;
    public static boolean NEED_SHOW_DIALOG_WHEN_CLICK_REMIND = false;
    public static String NEW_MESSAGE_UPDATE_DATE = "-1";

    // Language
    public static String APP_SETTING_LANGUAGE = "auto";
    public static String CURRENT_LANGUAGE = "en";
    public static Set<String> APP_SUPPORT_LANGUAGE = new HashSet<>();
}
