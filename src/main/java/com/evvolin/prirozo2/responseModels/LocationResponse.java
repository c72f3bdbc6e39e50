/*
 * Holds a Gson-decoded location lookup: a few top-level fields, a list of rooms and one nested
 * location object. Callers read the location's settings through flat getters on the outer class,
 * and each of those forwards to the nested Location, so callers never touch that type. Every
 * value, flags included, stays the raw string that was sent; nothing is parsed or checked here.
 */
package com.evvolin.prirozo2.responseModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LocationResponse {


    @SerializedName("status")
    private String status;

    @SerializedName("laundry_portal_version")
    String laundryPortalVersion;

    @SerializedName("src")
    private String src;

    /**
     * getRooms hands out this same list object, so a caller that sorts or edits it changes the
     * list held by this response; it is null when the JSON has no "rooms" key.
     */
    @SerializedName("rooms")
    private List<Room> rooms;


    /**
     * Stays null when the JSON has no "location" object; then every getter that forwards to it
     * throws NullPointerException.
     */
    @SerializedName("location")
    private Location location;


    public String getLocationName() {
        return location.getLocationName();
    }

    public String getEncryption() {
        return location.getEncryption();
    }

    public String getSiteCode() {
        return location.getSiteCode();
    }

    public String getDeviceType() {
        return location.getDeviceType();
    }

    public String getZipCode() {
        return location.getZipCode();
    }

    /**
     * getSrc, getRooms and getLaundryPortalVersion read this object's own fields, so unlike the
     * forwarding getters they still work when location is null.
     */
    public String getSrc() {
        return src;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    /**
     * Exposes the "machine_selection_method" value under a shorter name.
     */
    public String getMethod() {
        return location.getSelectionMethode();
    }

    public String getUln() {
        return location.getUln();
    }

    public String getBtCapability() {
        return location.getBtCapability();
    }

    public String getMobilCapability() {
        return location.getMobilCapability();
    }

    public String getSmsAbility() {
        return location.getSmsAbility();
    }

    public String getBonusAbility() {
        return location.getBonusAbility();
    }

    public String getReferalAbility() {
        return location.getReferalAbility();
    }

    public String getOffline() {
        return location.getOffline();
    }

    public String getLaundryPortalVersion() {
        return laundryPortalVersion;
    }

    public String getLocationId() {
        return location.getLocationId();
    }

    public String getFacebookAbility() {
        return location.getFacebookAbility();
    }

    public String getGoogleAbility() {
        return location.getGoogleAbility();
    }

    public String getHideRefund() {
        return location.getHideRefund();
    }

    public String getServiceOnly() {
        return location.getServiceOnly();
    }

    /**
     * Mirrors the JSON "location" object; as a non-static inner class, each instance belongs to an
     * enclosing LocationResponse. Only encryption and serviceOnly have setters, so code can
     * overwrite those two values after parsing.
     */
    class Location {

        @SerializedName("bluetooth_capability")
        String btCapability;

        @SerializedName("location_id")
        String locationId;

        @SerializedName("mobile_compatibility")
        String mobilCapability;

        @SerializedName("location_name")
        String locationName;

        @SerializedName("sitecode")
        String siteCode;

        @SerializedName("device_type")
        String deviceType;

        @SerializedName("uln")
        String uln;

        @SerializedName("zipcode")
        String zipCode;

        @SerializedName("sms_ability")
        String smsAbility;

        @SerializedName("bonus_ability")
        String bonusAbility;

        @SerializedName("referal_ability")
        String referalAbility;

        @SerializedName("offline")
        String offline;

        @SerializedName("hide_refund")
        String hideRefund;

        @SerializedName("facebook_ability")
        String facebookAbility;

        @SerializedName("google_ability")
        String googleAbility;

        /**
         * The Java name differs from the JSON key and only the annotation links them: renaming the
         * field keeps parsing intact, but changing the annotation text leaves the field null.
         */
        @SerializedName("machine_selection_method")
        String selectionMethode;

        @SerializedName("service_only")
        String serviceOnly;

        @SerializedName("encryption")
        String encryption;


        public String getEncryption() {
            return encryption;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public String getServiceOnly() {
            return serviceOnly;
        }

        public void setServiceOnly(String serviceOnly) {
            this.serviceOnly = serviceOnly;
        }

        String getLocationName() {
            return locationName;
        }

        String getSiteCode() {
            return siteCode;
        }

        String getDeviceType() {
            return deviceType;
        }

        String getUln() {
            return uln;
        }

        String getZipCode() {
            return zipCode;
        }

        String getSelectionMethode() {
            return selectionMethode;
        }

        String getBtCapability() {
            return btCapability;
        }

        String getMobilCapability() {
            return mobilCapability;
        }

        public String getSmsAbility() {
            return smsAbility;
        }

        public String getBonusAbility() {
            return bonusAbility;
        }

        public String getReferalAbility() {
            return referalAbility;
        }

        public String getOffline() {
            return offline;
        }

        public String getHideRefund() {
            return hideRefund;
        }

        public String getGoogleAbility() {
            return googleAbility;
        }

        public String getFacebookAbility() {
            return facebookAbility;
        }

        public String getLocationId() {
            return locationId;
        }
    }

    /**
     * As a static nested class, Room needs no outer instance, and Java serialization of a Room
     * writes only its three strings. Comparable lets Collections.sort order a room list by name
     * with no Comparator.
     */
    public static class Room implements Serializable , Comparable<Room>{

        /**
         * The JSON has two ids: "id" fills roomId and "room_id" fills roomIdTrue. They are
         * separate values, and either is null when its key is absent.
         */
        @SerializedName("id")
        String roomId;
        @SerializedName("room_name")
        String roomName;
        @SerializedName("room_id")
        String roomIdTrue;

        /**
         * Setters let code build or edit a room outside of parsing; sorting depends on roomName
         * being set.
         */
        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomIdTrue(String roomIdTrue) {
            this.roomIdTrue = roomIdTrue;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomIdTrue() {
            return roomIdTrue;
        }

        @Override
        public String toString() {
            // Builds a readable dump listing the name first and then both ids; a null field shows
            // as the word null, not as an error.
            return "Room{" +
                    "roomName='" + roomName + '\'' +
                    ", roomId='" + roomId + '\'' +
                    ", roomIdTrue='" + roomIdTrue + '\'' +
                    '}';
        }

        /**
         * Orders by room name ignoring case; names equal ignoring case give 0. A null roomName on
         * this side throws.
         */
        @Override
        public int compareTo(Room room) {
            return roomName.compareToIgnoreCase(room.roomName);
        }
    }
}
