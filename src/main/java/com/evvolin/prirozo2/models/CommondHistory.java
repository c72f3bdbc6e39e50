/*
 * Records one exchanged command as a sent half and an optional received half. Each half keeps its
 * raw bytes next to a spaced uppercase hex rendering computed once in its constructor. A history
 * entry is created with the send record and gets its receive record later through setReceive;
 * until then toString prints only the send part. Each nested record prints itself as one labelled
 * line ending in a newline, so joining the two yields a two-line log entry.
 */
package com.evvolin.prirozo2.models;

public class CommondHistory {
    private CommondSend send;
    /**
     * Null until setReceive is called; toString treats null as absent.
     */
    private CommondReceive receive;

    public CommondHistory(CommondSend send){
        this.send = send;
    }

    public CommondSend getSend() {
        return send;
    }

    public CommondReceive getReceive() {
        return receive;
    }

    public void setReceive(CommondReceive receive) {
        this.receive = receive;
    }

    @Override
    public String toString() {
        return send.toString() + (receive == null ? "" : receive.toString());
    }

    public static class CommondSend{
        private String commandName;
        private boolean supportRSA;
        private byte[] data_source_byte;
        private String data_source_string;
        private byte[] data_encrypt_byte;
        private String data_encrypt_string;

        /**
         * The hex strings are derived here from the arrays as passed. The arrays are stored
         * without copying, so changing one afterwards leaves its hex string stale.
         */
        public CommondSend(String commandName, boolean supportRSA, byte[] data_source_byte, byte[] data_encrypt_byte) {
            this.commandName = commandName;
            this.supportRSA = supportRSA;
            this.data_source_byte = data_source_byte;
            this.data_source_string = byteToHex(data_source_byte);
            this.data_encrypt_byte = data_encrypt_byte;
            this.data_encrypt_string = byteToHex(data_encrypt_byte);
        }

        public String getCommandName() {
            return commandName;
        }

        public boolean isSupportRSA() {
            return supportRSA;
        }

        public byte[] getData_source_byte() {
            return data_source_byte;
        }

        public String getData_source_string() {
            return data_source_string;
        }

        public byte[] getData_encrypt_byte() {
            return data_encrypt_byte;
        }

        public String getData_encrypt_string() {
            return data_encrypt_string;
        }

        @Override
        public String toString() {
            // The second field is one of two fixed labels chosen by supportRSA. Each hex value
            // keeps its trailing space before the next separator.
            return "发送：" + "{" +
                    "name=" + commandName +
                    ", " + (supportRSA?"加密":"不加密") +
                    ", " + "原始数据=" + data_source_string +
                    ", " + "加密数据=" + data_encrypt_string +
                    '}' + "\n";
        }

        /**
         * Formats each byte as two uppercase hex digits plus a space. Formatter treats a negative
         * byte as unsigned, so {0x0A, (byte) 0xFF} gives "0A FF ". Null or empty input gives an
         * empty string.
         */
        private String byteToHex(byte[] hexBytes){
            if(hexBytes == null || hexBytes.length == 0){
                return "";
            }
            final StringBuffer hexString = new StringBuffer(hexBytes.length);
            for (int i = 0; i < hexBytes.length; i++) {
                hexString.append(String.format("%02X ", hexBytes[i]));

            }
            return hexString.toString();
        }
    }

    public static class CommondReceive{
        private String commandName;
        private boolean supportRSA;
        private byte[] data_encrypt_byte;
        private String data_encrypt_string;
        private byte[] data_decrypt_byte;
        private String data_decrypt_string;

        /**
         * Mirrors CommondSend but holds encrypted and decrypted data instead of source and
         * encrypted data. The same stale-string rule holds if a passed array is changed later.
         */
        public CommondReceive(String commandName, boolean supportRSA, byte[] data_encrypt_byte, byte[] data_decrypt_byte) {
            this.commandName = commandName;
            this.supportRSA = supportRSA;
            this.data_encrypt_byte = data_encrypt_byte;
            this.data_encrypt_string = byteToHex(data_encrypt_byte);
            this.data_decrypt_byte = data_decrypt_byte;
            this.data_decrypt_string = byteToHex(data_decrypt_byte);
        }

        public String getCommandName() {
            return commandName;
        }

        public boolean isSupportRSA() {
            return supportRSA;
        }

        public byte[] getData_encrypt_byte() {
            return data_encrypt_byte;
        }

        public String getData_encrypt_string() {
            return data_encrypt_string;
        }

        public byte[] getData_decrypt_byte() {
            return data_decrypt_byte;
        }

        public String getData_decrypt_string() {
            return data_decrypt_string;
        }

        @Override
        public String toString() {
            return "接收：" + "{" +
                    "name=" + commandName +
                    ", " + (supportRSA?"加密":"不加密") +
                    ", " + "加密数据=" + data_encrypt_string +
                    ", " + "解密数据=" + data_decrypt_string +
                    '}' + "\n";
        }

        /**
         * Same conversion as in CommondSend; for example {0x01, 0x2C} gives "01 2C ".
         */
        private String byteToHex(byte[] hexBytes){
            if(hexBytes == null || hexBytes.length == 0){
                return "";
            }
            final StringBuffer hexString = new StringBuffer(hexBytes.length);
            for (int i = 0; i < hexBytes.length; i++) {
                hexString.append(String.format("%02X ", hexBytes[i]));

            }
            return hexString.toString();
        }
    }
}
