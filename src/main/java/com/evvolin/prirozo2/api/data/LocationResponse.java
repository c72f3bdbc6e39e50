/*
 * Holds the parsed reply of a location lookup as plain mutable objects: an outer envelope with a
 * status, a message and a version; one Location record of site settings; a list of Room records;
 * and a nested list of PaymentMethod entries. The @SerializedName annotations tie fields to
 * snake_case JSON keys, so a reader such as Gson can fill the fields by reflection, while the
 * setters let objects be built by hand. Nothing here checks or converts values. Every Location,
 * Room and PaymentMethod field is a String handed back exactly as read, so callers do all parsing.
 * Any key missing from the input leaves its field null, or 0 for the int status.
 */
package com.evvolin.prirozo2.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Marked deprecated, so the compiler warns where it is used from other classes. The class still
 * compiles, and its getters and setters behave as normal.
 */
@Deprecated
public final class LocationResponse {

    /**
     * Filled from the JSON key laundry_portal_version. The Java field can be renamed freely, but
     * changing the annotation string breaks matching with the input.
     */
    @SerializedName("laundry_portal_version")
    private String laundryPortalVersion;

    /**
     * Has no annotation, so it is matched under its own name, message, unless the reader applies a
     * field naming policy.
     */
    private String message;

    /**
     * A single nested object of site settings. It stays null when the input has no location key,
     * so callers of getLocation() must check for null before reading its fields.
     */
    private Location location;

    /**
     * Decoded from a JSON array of room objects. It is null, not an empty list, when the key is
     * absent.
     */
    private List<Room> rooms;
    /**
     * Read from the key payment_method as an array of arrays: input shaped like
     * [[{..},{..}],[{..}]] gives an outer list of two inner lists, sized two and one. A flat array
     * of objects at this key does not fit the type, and Gson's parse fails on it.
     */
    @SerializedName("payment_method")
    private List<List<PaymentMethod>> paymentMethods;

    /**
     * A primitive int, so an absent status key reads as 0 rather than null. This is a different
     * field from PaymentMethod's String status.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLaundryPortalVersion() {
        return laundryPortalVersion;
    }

    public void setLaundryPortalVersion(String laundryPortalVersion) {
        this.laundryPortalVersion = laundryPortalVersion;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Stores the caller's list reference as is, with no copy. Later edits to that list show
     * through getRooms(), and null is accepted.
     */
    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    /**
     * Returns the stored outer list itself, so a caller that changes it or its inner lists changes
     * this response too. The result may be null.
     */
    public List<List<PaymentMethod>> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<List<PaymentMethod>> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * One payment option entry. The static constants below are shared values, not per-entry data:
     * Gson skips static fields, so they are never read from or written to JSON. Comparing them
     * with parsed fields needs equals rather than ==, because a parsed string is a separate object
     * from the constant.
     */
    public static class PaymentMethod {

        /**
         * The wallet codes are Strings, not ints, so matching is by exact text: a parsed "1"
         * equals WALLET_PRIROZO, while "01" does not.
         */
        public static final String WALLET_PRIROZO = "1";
        public static final String WALLET_TOUCH_NET = "3";
        public static final String WALLET_ATRIUM = "6";
        /**
         * Lower-case words, and equals is case-sensitive, so "Enable" matches neither constant.
         */
        public static final String PAYMENT_ENABLE = "enable";
        public static final String PAYMENT_DISABLE = "disable";

        /**
         * name, payment and status carry no annotation and are matched under their Java names;
         * only transType is remapped.
         */
        private String name;
        private String payment;
        private String status;
        /**
         * Mapped from trans_type. Location has its own transType under the same key, and each
         * level is read on its own.
         */
        @SerializedName("trans_type")
        private String transType;

        /**
         * This status is text, unlike the outer response's int status of the same name. A missing
         * key leaves it null.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }
    }

    /**
     * One room of the location. Ids, range bounds and timestamps are all kept as raw Strings, and
     * the timestamps are not parsed into dates.
     */
    public static class Room {
        private String id;
        /**
         * created_at, updated_at and deleted_at are each held as text. A null deletedAt can come
         * from an absent key or from an explicit JSON null, since Gson stores null in both cases.
         */
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("deleted_at")
        private String deletedAt;
        /**
         * This is the room's own copy of location_id, read separately from Location.locationID.
         * Nothing checks that the two agree.
         */
        @SerializedName("location_id")
        private String locationID;
        /**
         * The range bounds are Strings, so any numeric use needs a parse first. Compared as text,
         * "10" sorts before "9" because the character '1' precedes '9'.
         */
        @SerializedName("machine_range_max")
        private String machineRangeMax;
        @SerializedName("machine_range_min")
        private String machineRangeMin;
        /**
         * range_type and the unannotated range field are separate keys. range is matched under its
         * Java name.
         */
        @SerializedName("range_type")
        private String rangeType;
        /**
         * room_id and the unannotated id are two distinct keys held in two fields. getId() and
         * getRoomID() do not fall back on each other when one is null.
         */
        @SerializedName("room_id")
        private String roomID;
        @SerializedName("room_name")
        private String roomName;

        @SerializedName("updated_at")
        private String updatedAt;
        /**
         * The field name differs from the key router_number. A search for the JSON key only finds
         * this field through the annotation.
         */
        @SerializedName("router_number")
        private String routerNum;
        private String range;
        /**
         * The lower-case key uvid fills the mixed-case field uvID.
         */
        @SerializedName("uvid")
        private String uvID;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUvID() {
            return uvID;
        }

        public void setUvID(String uvID) {
            this.uvID = uvID;
        }

        public String getLocationID() {
            return locationID;
        }

        public void setLocationID(String locationID) {
            this.locationID = locationID;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getRangeType() {
            return rangeType;
        }

        public void setRangeType(String rangeType) {
            this.rangeType = rangeType;
        }

        public String getMachineRangeMin() {
            return machineRangeMin;
        }

        public void setMachineRangeMin(String machineRangeMin) {
            this.machineRangeMin = machineRangeMin;
        }

        public String getMachineRangeMax() {
            return machineRangeMax;
        }

        public void setMachineRangeMax(String machineRangeMax) {
            this.machineRangeMax = machineRangeMax;
        }

        public String getRouterNum() {
            return routerNum;
        }

        public void setRouterNum(String routerNum) {
            this.routerNum = routerNum;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

    }

    /**
     * The site settings object. Flags, amounts, lists, endpoint addresses and keys all arrive as
     * Strings. Only the two login-button methods at the end interpret a value; every other method
     * is a plain getter or setter.
     */
    public static class Location {

        @SerializedName("server_node")
        private String serverNode;

        /**
         * Prices and amounts stay as text, so a caller must parse them. A JSON number at such a
         * key is still accepted, because Gson reads it into its string form.
         */
        @SerializedName("laundry_card_price")
        private String laundryCardPrice;

        @SerializedName("terminal_multilingual")
        private String terminalMultilingual;

        @SerializedName("prirozo_wallet")
        private String prirozoWallet;

        /**
         * amount_list is a single String, not a list. If the input sends a JSON array at this key,
         * Gson fails the whole parse, since only strings, numbers, booleans and null fit a String
         * field.
         */
        @SerializedName("amount_list")
        private String amountList;

        @SerializedName("max_top_up_amount")
        private String maxTopUpAmount;

        /**
         * A plain setting String. Nothing in this class encrypts or decrypts any field.
         */
        @SerializedName("encryption")
        private String encryption;

        /**
         * The key is max_account_balance, while the field and its accessors say maxTopUpBalance.
         * The annotation, not the name, decides which JSON value lands here.
         */
        @SerializedName("max_account_balance")
        private String maxTopUpBalance;

        @SerializedName("start_machine")
        private String startMachine;
        @SerializedName("coin_trans")
        private String coinTrans;
        /**
         * Like amountList, this is one String holding whatever text the input gives, not a parsed
         * collection.
         */
        @SerializedName("refill_amount_list")
        private String refillAmountList;

        /**
         * Endpoint addresses such as this one are stored as given, with no URL validation or
         * trimming.
         */
        @SerializedName("atrium_api_url")
        private String atriumAPIUrl;

        @SerializedName("convenience_fee")
        private String convenienceFee;
        @SerializedName("atrium_campus_id_attribute_name")
        private String atriumCampusIDAttributeName;

        @SerializedName("branch_id")
        private String branchID;

        @SerializedName("atrium_card")
        private String atriumCard;
        @SerializedName("atrium_card_key")
        private String atriumCardKey;

        @SerializedName("atrium_google_pay_key")
        private String atriumGooglePayKey;

        @SerializedName("atrium_apple_wallet_key")
        private String atriumAppleWalletKey;

        @SerializedName("atrium_apple_credential_key")
        private String atriumAppleCredentialKey;

        /**
         * Another list-named key held as one String, subject to the same array rule as amountList.
         */
        @SerializedName("credit_list")
        private String creditList;

        /**
         * Each wallet has a setting field and a separate alias field. The alias is read on its own
         * and may be present while the setting is absent.
         */
        @SerializedName("prirozo_wallet_alias")
        private String prirozoWalletAlias;

        @SerializedName("credit_trans")
        private String creditTrans;

        @SerializedName("atrium_wallet_alias")
        private String atriumWalletAlias;

        @SerializedName("app_trans")
        private String appTrans;

        @SerializedName("start_app_ad")
        private String startAppAD;

        @SerializedName("transact_institution_route_id")
        private String transactInstitutionRouteID;

        /**
         * Uses the same key, trans_type, as PaymentMethod.transType. The value is read on its own
         * at each level.
         */
        @SerializedName("trans_type")
        private String transType;

        @SerializedName("support_amusement")
        private String supportAmusement;

        @SerializedName("technician_email")
        private String technicianEmail;

        @SerializedName("bonus_ability")
        private String bonusAbility;

        /**
         * isFacebookLoginButtonShouldVisible() below reads this field directly, not through the
         * getter.
         */
        @SerializedName("facebook_ability")
        private String facebookAbility;

        @SerializedName("verification_avs")
        private String verificationAVS;

        @SerializedName("support_transact_card")
        private String supportTransactCard;

        @SerializedName("atrium_account")
        private String atriumAccount;

        @SerializedName("add_funds")
        private String addFunds;

        @SerializedName("bluetooth_capability")
        private String bluetoothCapability;

        @SerializedName("start_app_level")
        private String startAppLevel;

        /**
         * This field has package access instead of private. Gson still fills it, because it reads
         * every non-static, non-transient field whatever its access. Other classes in the same
         * package can read it without going through getZipCode().
         */
        @SerializedName("zipcode")
        String zipCode;

        @SerializedName("vendor_key")
        private String vendorKey;

        @SerializedName("hide_refund")
        private String hideRefund;

        @SerializedName("payment_type")
        private String paymentType;

        @SerializedName("transact_encrypted_package")
        private String transactEncryptedPackage;

        @SerializedName("mobile_compatibility")
        private String mobileCompatibility;

        /**
         * Location's own timestamps, kept as text in the same way as those of Room.
         */
        @SerializedName("updated_at")
        private String updatedAt;

        @SerializedName("referal_ability")
        private String referalAbility;

        /**
         * uln, amount, coupon and offline carry no annotation and are matched under their Java
         * names.
         */
        private String uln;

        @SerializedName("adapt_trans")
        private String adaptTrans;

        @SerializedName("touchnet_terminal_type")
        private String touchNetTerminalType;

        private String amount;

        @SerializedName("created_at")
        private String createdAt;

        private String coupon;

        @SerializedName("machine_selection_method")
        private String machineSelectionMethod;

        @SerializedName("touchnet_wallet")
        private String touchNetWallet;

        @SerializedName("service_only")
        private String serviceOnly;

        @SerializedName("touchnet_operator_password")
        private String touchNetOperatorPassword;

        @SerializedName("purchase_value_code")
        private String purchaseValueCode;

        @SerializedName("value_trans")
        private String valueTrans;

        @SerializedName("touchnet_terminal_id")
        private String touchNetTerminalID;

        @SerializedName("device_type")
        private String deviceType;

        /**
         * location_id appears both here and in each Room. The copies are not linked, and a setter
         * on one leaves the others unchanged.
         */
        @SerializedName("location_id")
        private String locationID;

        @SerializedName("sitecode")
        private String siteCode;

        @SerializedName("location_mode")
        private String locationMode;

        @SerializedName("touchnet_operator_id")
        private String touchNetOperatorID;

        /**
         * The coordinates are Strings, so any math needs a parse first. Double.parseDouble throws
         * NullPointerException when an absent key has left the field null.
         */
        @SerializedName("gps_lon")
        private String gpsLon;

        @SerializedName("occupy_status")
        private String occupyStatus;

        @SerializedName("sms_ability")
        private String smsAbility;

        @SerializedName("deleted_at")
        private String deletedAt;

        /**
         * transact_offline and the plain offline key are two separate inputs, kept in two fields
         * and returned by separate getters.
         */
        @SerializedName("transact_offline")
        private String transactOffline;

        private String offline;

        @SerializedName("transact_magstripe")
        private String transactMagstripe;

        @SerializedName("touchnet_wallet_alias")
        private String touchNetWalletAlias;

        @SerializedName("location_name")
        private String locationName;

        @SerializedName("apple_id_login")
        private String appleIDLogin;

        /**
         * isGoogleLoginButtonShouldVisible() below reads this field directly.
         */
        @SerializedName("google_ability")
        private String googleAbility;

        @SerializedName("gps_lat")
        private String gpsLat;

        @SerializedName("touchnet_api_url")
        private String touchNetAPIUrl;

        public String getServerNode() {
            return serverNode;
        }

        public void setServerNode(String serverNode) {
            this.serverNode = serverNode;
        }

        public String getBranchID() {
            return branchID;
        }

        public void setBranchID(String branchID) {
            this.branchID = branchID;
        }

        public String getUln() {
            return uln;
        }

        public void setUln(String uln) {
            this.uln = uln;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAppTrans() {
            return appTrans;
        }

        public void setAppTrans(String appTrans) {
            this.appTrans = appTrans;
        }

        public String getCreditTrans() {
            return creditTrans;
        }

        public void setCreditTrans(String creditTrans) {
            this.creditTrans = creditTrans;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getCoinTrans() {
            return coinTrans;
        }

        public void setCoinTrans(String coinTrans) {
            this.coinTrans = coinTrans;
        }

        public String getValueTrans() {
            return valueTrans;
        }

        public void setValueTrans(String valueTrans) {
            this.valueTrans = valueTrans;
        }

        public String getOffline() {
            return offline;
        }

        public void setOffline(String offline) {
            this.offline = offline;
        }

        public String getHideRefund() {
            return hideRefund;
        }

        public void setHideRefund(String hideRefund) {
            this.hideRefund = hideRefund;
        }

        public String getVerificationAVS() {
            return verificationAVS;
        }

        public void setVerificationAVS(String verificationAVS) {
            this.verificationAVS = verificationAVS;
        }

        public String getStartAppAD() {
            return startAppAD;
        }

        public void setStartAppAD(String startAppAD) {
            this.startAppAD = startAppAD;
        }

        public String getStartAppLevel() {
            return startAppLevel;
        }

        public void setStartAppLevel(String startAppLevel) {
            this.startAppLevel = startAppLevel;
        }

        public String getFacebookAbility() {
            return facebookAbility;
        }

        public void setFacebookAbility(String facebookAbility) {
            this.facebookAbility = facebookAbility;
        }

        public String getGoogleAbility() {
            return googleAbility;
        }

        public void setGoogleAbility(String googleAbility) {
            this.googleAbility = googleAbility;
        }

        public String getAppleIDLogin() {
            return appleIDLogin;
        }

        public void setAppleIDLogin(String appleIDLogin) {
            this.appleIDLogin = appleIDLogin;
        }

        public String getGpsLat() {
            return gpsLat;
        }

        public void setGpsLat(String gpsLat) {
            this.gpsLat = gpsLat;
        }

        public String getGpsLon() {
            return gpsLon;
        }

        public void setGpsLon(String gpsLon) {
            this.gpsLon = gpsLon;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getTouchNetWallet() {
            return touchNetWallet;
        }

        public void setTouchNetWallet(String touchNetWallet) {
            this.touchNetWallet = touchNetWallet;
        }

        public String getTouchNetWalletAlias() {
            return touchNetWalletAlias;
        }

        public void setTouchNetWalletAlias(String touchNetWalletAlias) {
            this.touchNetWalletAlias = touchNetWalletAlias;
        }

        public String getTouchNetAPIUrl() {
            return touchNetAPIUrl;
        }

        public void setTouchNetAPIUrl(String touchNetAPIUrl) {
            this.touchNetAPIUrl = touchNetAPIUrl;
        }

        public String getTouchNetTerminalID() {
            return touchNetTerminalID;
        }

        public void setTouchNetTerminalID(String touchNetTerminalID) {
            this.touchNetTerminalID = touchNetTerminalID;
        }

        public String getTouchNetTerminalType() {
            return touchNetTerminalType;
        }

        public void setTouchNetTerminalType(String touchNetTerminalType) {
            this.touchNetTerminalType = touchNetTerminalType;
        }

        public String getTouchNetOperatorID() {
            return touchNetOperatorID;
        }

        public void setTouchNetOperatorID(String touchNetOperatorID) {
            this.touchNetOperatorID = touchNetOperatorID;
        }

        public String getTouchNetOperatorPassword() {
            return touchNetOperatorPassword;
        }

        public void setTouchNetOperatorPassword(String touchNetOperatorPassword) {
            this.touchNetOperatorPassword = touchNetOperatorPassword;
        }

        public String getAtriumAccount() {
            return atriumAccount;
        }

        public void setAtriumAccount(String atriumAccount) {
            this.atriumAccount = atriumAccount;
        }

        public String getAtriumWalletAlias() {
            return atriumWalletAlias;
        }

        public void setAtriumWalletAlias(String atriumWalletAlias) {
            this.atriumWalletAlias = atriumWalletAlias;
        }

        public String getAtriumAPIUrl() {
            return atriumAPIUrl;
        }

        public void setAtriumAPIUrl(String atriumAPIUrl) {
            this.atriumAPIUrl = atriumAPIUrl;
        }

        public String getAtriumCampusIDAttributeName() {
            return atriumCampusIDAttributeName;
        }

        public void setAtriumCampusIDAttributeName(String atriumCampusIDAttributeName) {
            this.atriumCampusIDAttributeName = atriumCampusIDAttributeName;
        }

        public String getAtriumCard() {
            return atriumCard;
        }

        public void setAtriumCard(String atriumCard) {
            this.atriumCard = atriumCard;
        }

        public String getAtriumCardKey() {
            return atriumCardKey;
        }

        public void setAtriumCardKey(String atriumCardKey) {
            this.atriumCardKey = atriumCardKey;
        }

        public String getAtriumGooglePayKey() {
            return atriumGooglePayKey;
        }

        public void setAtriumGooglePayKey(String atriumGooglePayKey) {
            this.atriumGooglePayKey = atriumGooglePayKey;
        }

        public String getAtriumAppleWalletKey() {
            return atriumAppleWalletKey;
        }

        public void setAtriumAppleWalletKey(String atriumAppleWalletKey) {
            this.atriumAppleWalletKey = atriumAppleWalletKey;
        }

        public String getAtriumAppleCredentialKey() {
            return atriumAppleCredentialKey;
        }

        public void setAtriumAppleCredentialKey(String atriumAppleCredentialKey) {
            this.atriumAppleCredentialKey = atriumAppleCredentialKey;
        }

        public String getPrirozoWallet() {
            return prirozoWallet;
        }

        public void setPrirozoWallet(String prirozoWallet) {
            this.prirozoWallet = prirozoWallet;
        }

        public String getPrirozoWalletAlias() {
            return prirozoWalletAlias;
        }

        public void setPrirozoWalletAlias(String prirozoWalletAlias) {
            this.prirozoWalletAlias = prirozoWalletAlias;
        }

        public String getPurchaseValueCode() {
            return purchaseValueCode;
        }

        public void setPurchaseValueCode(String purchaseValueCode) {
            this.purchaseValueCode = purchaseValueCode;
        }

        public String getServiceOnly() {
            return serviceOnly;
        }

        public void setServiceOnly(String serviceOnly) {
            this.serviceOnly = serviceOnly;
        }

        public String getMaxTopUpAmount() {
            return maxTopUpAmount;
        }

        public void setMaxTopUpAmount(String maxTopUpAmount) {
            this.maxTopUpAmount = maxTopUpAmount;
        }

        /**
         * Returns the value read from the key max_account_balance, not a key named for top-ups.
         */
        public String getMaxTopUpBalance() {
            return maxTopUpBalance;
        }

        public void setMaxTopUpBalance(String maxTopUpBalance) {
            this.maxTopUpBalance = maxTopUpBalance;
        }

        public String getLaundryCardPrice() {
            return laundryCardPrice;
        }

        public void setLaundryCardPrice(String laundryCardPrice) {
            this.laundryCardPrice = laundryCardPrice;
        }

        public String getAmountList() {
            return amountList;
        }

        public void setAmountList(String amountList) {
            this.amountList = amountList;
        }

        public String getCreditList() {
            return creditList;
        }

        public void setCreditList(String creditList) {
            this.creditList = creditList;
        }

        public String getRefillAmountList() {
            return refillAmountList;
        }

        public void setRefillAmountList(String refillAmountList) {
            this.refillAmountList = refillAmountList;
        }

        public String getBluetoothCapability() {
            return bluetoothCapability;
        }

        public void setBluetoothCapability(String bluetoothCapability) {
            this.bluetoothCapability = bluetoothCapability;
        }

        public String getMachineSelectionMethod() {
            return machineSelectionMethod;
        }

        public void setMachineSelectionMethod(String machineSelectionMethod) {
            this.machineSelectionMethod = machineSelectionMethod;
        }

        public String getTerminalMultilingual() {
            return terminalMultilingual;
        }

        public void setTerminalMultilingual(String terminalMultilingual) {
            this.terminalMultilingual = terminalMultilingual;
        }

        public String getEncryption() {
            return encryption;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public String getLocationMode() {
            return locationMode;
        }

        public void setLocationMode(String locationMode) {
            this.locationMode = locationMode;
        }

        public String getAddFunds() {
            return addFunds;
        }

        public void setAddFunds(String addFunds) {
            this.addFunds = addFunds;
        }

        public String getStartMachine() {
            return startMachine;
        }

        public void setStartMachine(String startMachine) {
            this.startMachine = startMachine;
        }

        public String getConvenienceFee() {
            return convenienceFee;
        }

        public void setConvenienceFee(String convenienceFee) {
            this.convenienceFee = convenienceFee;
        }

        public String getTechnicianEmail() {
            return technicianEmail;
        }

        public void setTechnicianEmail(String technicianEmail) {
            this.technicianEmail = technicianEmail;
        }

        public String getVendorKey() {
            return vendorKey;
        }

        public void setVendorKey(String vendorKey) {
            this.vendorKey = vendorKey;
        }

        public String getMobileCompatibility() {
            return mobileCompatibility;
        }

        public void setMobileCompatibility(String mobileCompatibility) {
            this.mobileCompatibility = mobileCompatibility;
        }

        public String getSupportTransactCard() {
            return supportTransactCard;
        }

        public void setSupportTransactCard(String supportTransactCard) {
            this.supportTransactCard = supportTransactCard;
        }

        public String getTransactOffline() {
            return transactOffline;
        }

        public void setTransactOffline(String transactOffline) {
            this.transactOffline = transactOffline;
        }

        public String getTransactMagstripe() {
            return transactMagstripe;
        }

        public void setTransactMagstripe(String transactMagstripe) {
            this.transactMagstripe = transactMagstripe;
        }

        public String getTransactEncryptedPackage() {
            return transactEncryptedPackage;
        }

        public void setTransactEncryptedPackage(String transactEncryptedPackage) {
            this.transactEncryptedPackage = transactEncryptedPackage;
        }

        public String getTransactInstitutionRouteID() {
            return transactInstitutionRouteID;
        }

        public void setTransactInstitutionRouteID(String transactInstitutionRouteID) {
            this.transactInstitutionRouteID = transactInstitutionRouteID;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getDeletedAt() {
            return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
            this.deletedAt = deletedAt;
        }

        public String getOccupyStatus() {
            return occupyStatus;
        }

        public void setOccupyStatus(String occupyStatus) {
            this.occupyStatus = occupyStatus;
        }

        public String getAdaptTrans() {
            return adaptTrans;
        }

        public void setAdaptTrans(String adaptTrans) {
            this.adaptTrans = adaptTrans;
        }

        public String getSmsAbility() {
            return smsAbility;
        }

        public void setSmsAbility(String smsAbility) {
            this.smsAbility = smsAbility;
        }

        public String getBonusAbility() {
            return bonusAbility;
        }

        public void setBonusAbility(String bonusAbility) {
            this.bonusAbility = bonusAbility;
        }

        public String getReferalAbility() {
            return referalAbility;
        }

        public void setReferalAbility(String referalAbility) {
            this.referalAbility = referalAbility;
        }

        public String getSupportAmusement() {
            return supportAmusement;
        }

        public void setSupportAmusement(String supportAmusement) {
            this.supportAmusement = supportAmusement;
        }

        /**
         * Returns this Location's trans_type value, which is independent of any PaymentMethod's
         * transType.
         */
        public String getTransType() {
            return transType;
        }

        public void setTransType(String transType) {
            this.transType = transType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getLocationID() {
            return locationID;
        }

        public void setLocationID(String locationID) {
            this.locationID = locationID;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }


        /**
         * Returns true only when facebookAbility is exactly "1". Calling equals on the literal
         * keeps a null field from throwing, so null, "0", "true" and " 1" all give false.
         */
        public boolean isFacebookLoginButtonShouldVisible() {
            return "1".equals(facebookAbility);
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(final String zipCode) {
            this.zipCode = zipCode;
        }

        /**
         * Uses the same rule for googleAbility: only the exact text "1" gives true, and null or
         * any other value gives false.
         */
        public boolean isGoogleLoginButtonShouldVisible() {
            return "1".equals(googleAbility);
        }
    }
}
