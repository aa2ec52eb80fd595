/*
 * Data holder with two strings, two flags and a byte payload, filled through the nested builder.
 * Its build method copies each builder field into a new instance by way of the static setters at
 * the end of the class.
 */
package com.bytedance.b.c.of;

public class OooO0OO_2 {
    public String OooO00o;
    public String OooO0O0;

    public boolean OooO0OO;
    public boolean OooO0Oo;

    public byte[] OooO0o0;

    public String OooO00o() {
        return this.OooO00o;
    }


    public boolean OooO0o() {
        return this.OooO0Oo;
    }

    public byte[] OooO0oo() {
        return this.OooO0o0;
    }


    /**
     * The builder has no setters for the second string or the first flag, so those stay null and
     * false unless its public fields are set directly.
     */
    public static class OooO00o_2 {
        public String OooO00o;
        public String OooO0O0;

        public boolean OooO0OO;
        public boolean OooO0Oo;

        public byte[] OooO0o0;

        public OooO00o_2 OooO00o(String name) {
            this.OooO00o = name;
            return this;
        }

        /**
         * Sets the second flag, which OooO0o() reads back, not the first one.
         */
        public OooO00o_2 OooO0O0(boolean encrypted) {
            this.OooO0Oo = encrypted;
            return this;
        }


        public OooO00o_2 OooO0OO(byte[] bytes) {
            this.OooO0o0 = bytes;
            return this;
        }

        /**
         * Each call makes a new instance, but the byte array reference is shared with the builder
         * rather than copied.
         */
        public OooO0OO_2 OooO0Oo() {
            OooO0OO_2 reportData = new OooO0OO_2();
            OooO0OO_2.OooO0O0(reportData, this.OooO00o);
            OooO0OO_2.OooO0o0(reportData, this.OooO0O0);
            OooO0OO_2.OooO0OO(reportData, this.OooO0OO);
            OooO0OO_2.OooO0oO(reportData, this.OooO0Oo);
            OooO0OO_2.OooO0Oo(reportData, this.OooO0o0);
            return reportData;
        }
    }

    /**
     * Each static setter assigns one field and returns the value it assigned.
     */
    public static String OooO0O0(OooO0OO_2 reportData, String str) {
        reportData.OooO00o = str;
        return str;
    }

    public static String OooO0o0(OooO0OO_2 reportData, String str) {
        reportData.OooO0O0 = str;
        return str;
    }

    public static boolean OooO0OO(OooO0OO_2 reportData, boolean z) {
        reportData.OooO0OO = z;
        return z;
    }

    public static boolean OooO0oO(OooO0OO_2 reportData, boolean z) {
        reportData.OooO0Oo = z;
        return z;
    }

    public static byte[] OooO0Oo(OooO0OO_2 reportData, byte[] bArr) {
        reportData.OooO0o0 = bArr;
        return bArr;
    }
}
