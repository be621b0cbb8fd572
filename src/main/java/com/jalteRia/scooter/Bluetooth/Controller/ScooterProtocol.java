/*
 * Builds and parses hex-string frames exchanged with the scooter. Most builders turn numbers and
 * text into ASCII-digit hex through stringToHex, put a fixed header in front, then append the
 * checksum from computeChecksum and the 0d0a terminator. isChecksumValid checks the same rule on
 * incoming frames: the bytes before the last two sum to a multiple of 256. The parse methods split
 * a received hex string into bytes, drop the first three, read the rest as characters, and take
 * fields from fixed character positions into a MalfunctionVO list, a ConfigVO or a MeterInfoVO.
 * All members are static, and the only shared state is the public static string fields.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScooterProtocol {

    /**
     * These fields are public and non-final, so any caller can reassign them for every other user
     * of this class.
     */
    public static String serviceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static String notifyUuid = "0000fff4-0000-1000-8000-00805f9b34fb";
    public static String writeUuid = "0000fff3-0000-1000-8000-00805f9b34fb";

    /**
     * Both fixed frames already carry their checksum. The bytes before 0d0a sum to 0x200 (for
     * stopCommand, ff+07+22+30+a8 = 512), whose low byte is zero, so they pass isChecksumValid.
     */
    public static String startCommand = "ff07203"+"0"+"aa"+"0d0a";     //開啟資訊請求
    public static String stopCommand = "ff072230a8"+"0d0a";    //關閉資訊請求

    /*轉Byte*/
    public static byte[] hexToBytes(String value) {
        // Each pair of hex digits becomes one byte, and an odd trailing digit is read as a low
        // nibble, so "abc" gives 0xab, 0x0c. A null input or any non-hex digit throws inside the
        // try. The catch prints the trace and returns null rather than a partial array.
        try {
            int total = value.length();//先知道長度，以確定是否是奇數偶數
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < total; i++) {
                if (i % 2 == 0) {//進位兩兩的數字
                    //if是否到最後一個數字
                    if ((i + 2) > total) {
                        out.write(Integer.valueOf("0" + value.substring(i, total), 16));
                    } else {
                        out.write(Integer.valueOf(value.substring(i, i + 2), 16));
                    }
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
            return null;
    }

    /* 十六進位轉 ASCII：略過前 4 個字節與最後 3 個字節 */
    public static String hexToAscii(String hexStr) {
        // Each byte becomes one char with the same code, and an odd trailing digit is dropped by
        // the length/2 split. Input of fewer than eight bytes yields an empty string because the
        // loop range is empty. A ten-byte frame yields the three chars at byte indexes 4, 5 and 6.
        StringBuffer processedData = new StringBuffer();

        ArrayList pairs = new ArrayList();

        String[] hexStrs = new String[hexStr.length() / 2];

        for(int i = 0; i < hexStrs.length; ++i) {
            hexStrs[i] = hexStr.substring(i * 2, i * 2 + 2);
        }

        for(int i = 4; i < hexStrs.length - 3; ++i) {
            pairs.add(Character.toString((char)Integer.parseInt(hexStrs[i], 16)));
        }

        for(int i = 0; i < pairs.size(); ++i) {
            processedData.append((String)pairs.get(i));
        }

        return processedData.toString();
    }

    /* 燈光指令
     * ff102433 + 前色相(3位) + 後色相(3位) + 亮度，皆為 ASCII 十六進位
     * mode 為 1 時為 3031，其餘為 3030
     * 之後接檢查碼與 0d0a 結尾
     */
    public static String buildLightCommand(int front,int back, int level, int mode) {
        // Hues are truncated degrees from 0 to 359, padded to three digits, so pure green gives
        // "120" and then hex 313230. The level is not padded, so its digit count sets the frame
        // length.
        int num1 = colorToHue(front);
        int num2 = colorToHue(back);
        String front0 = Integer.toString(num1);
        String back0 = Integer.toString(num2);
        if(front0.length()<3){
            front0 = String.format(Locale.ROOT, "%0"+(3-front0.length())+"d%s",0,front0);
        }
        if(back0.length()<3){
            back0 = String.format(Locale.ROOT, "%0"+(3-back0.length())+"d%s",0,back0);
        }
        String lum = Integer.toString(level);
        String str = stringToHex(front0) + stringToHex(back0) + stringToHex(lum);
        // Any mode other than 1 sends the same bytes as mode 0.
        String m = "3030";
        if(mode==0){
            m = "3030";
        }else if(mode==1){
            m = "3031";
        }
        // tmp spells the same eight-digit header as the returned frame, so the checksum covers
        // exactly the bytes sent before it.
        String tmp = "ff10243"+"3"+str+m;

        String rtn = "ff102433"+str+m+computeChecksum(tmp)+"0d0a";
        return rtn;

    }

    /* 顏色轉換
     * 說明：取得顏色的色相 (HSV 的 H，0~359)
     */
    public static int colorToHue(int color) {
        // Only the red, green and blue channels are passed, so alpha has no effect. The float hue
        // is truncated, so 359.9 becomes 359.
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color),
                Color.blue(color), hsv);
        return (int) hsv[0];

    }


    /* 日夜間時段與亮度指令
     * 說明：前兩項補足兩位數，四項皆轉為 ASCII 十六進位後加上檢查碼
     */
    public static String buildDisplayTimeCommand(int dayStart, int nightStart, int dayLum, int nightLum) {
        String dayHour = Integer.toString(dayStart);
        String nightHour = Integer.toString(nightStart);
        // Only the two hours are padded, while the two levels keep their own digit count. A night
        // start of 3 gives "03" (3033), but a day level of 3 gives "3" (33).
        if(dayHour.length()<2){
            dayHour = String.format(Locale.ROOT, "%0"+(2-dayHour.length())+"d%s",0,dayHour);
        }
        if(nightHour.length()<2){
            nightHour = String.format(Locale.ROOT, "%0"+(2-nightHour.length())+"d%s",0,nightHour);
        }
        String dayLevel = Integer.toString(dayLum);
        String nightLevel = Integer.toString(nightLum);
        String str = stringToHex(dayHour)+stringToHex(nightHour) +  stringToHex(dayLevel) + stringToHex(nightLevel);
        // The checksum covers the header and all four fields, which are exactly the bytes that
        // come before it in the returned frame.
        String tmp = "ff0d2432"+str;
        return "ff0d2432"+str+computeChecksum(tmp)+"0d0a";
    }

    /* Byte 陣列轉大寫十六進位字串 */
    public static String bytesToHex(byte[] bytes) {
        // A null input is returned as null. Every byte, negative ones included, prints as two
        // uppercase digits, so (byte)-1 becomes FF. The builders here emit lowercase, and both
        // computeChecksum and hexToBytes accept either case.
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(String.format("%02X", bytes[i]));
        }
        return sb.toString();
    }

    /* 檢查碼驗證
     * 不含最後兩個字節，其餘字節相加後最低字節為 0 即為有效
     */
    public static boolean isChecksumValid(String data) {
        // Skipping the last two bytes leaves out the 0d0a terminator but keeps the checksum byte,
        // so with computeChecksum's two's complement the total is a multiple of 256. Example:
        // ff07fa0d0a sums ff+07+fa = 0x200, low byte 0, so the result is true. Data of two bytes
        // or fewer sums to zero and returns true. Non-hex digits throw NumberFormatException.
        String[] stringArr = new String[data.length() / 2];
        for(int a = 0; a < stringArr.length; a++){
            stringArr[a] = data.substring(a * 2, (a * 2) + 2);
        }
        int val = 0;
        for(int b = 0; b < stringArr.length - 2; b++){
            val = val + Integer.valueOf(stringArr[b],16);
        }
        return (val & 0xff) == 0;
    }

    /* 自設文字指令
     * 7200 + 字串的 ASCII 十六進位
     */
    public static String buildTextCommand(String str) {
        // No checksum or 0d0a is appended. The text goes through stringToHex char by char,
        // straight after the fixed 7200 prefix.
        String asc = stringToHex(str);
        return "7200"+asc;
    }

    /*ASCII (hex)*/
    public static String stringToHex(String s) {
        // Each char code is written as lowercase hex without padding, so "05" gives 3035. Only
        // chars from 0x10 to 0xff map to exactly two hex digits: lower codes give one digit and
        // higher codes give three or four.
        String str = "";

        for (int i = 0; i < s.length(); i++) {
            int ch = s.charAt(i);
            String s4 = Integer.toHexString(ch);
            str = str + s4;
        }
        return str;
    }

    /* 狀態資訊請求
     */
    public static String buildBackupPasswordRequest() {
        // This is a fixed frame. Its five bytes before 0d0a sum to 0x200, so no checksum is
        // computed at run time.
        String str = "ff"+"07"+"20"+"36"+"a4"+"0d0a";
        return str;
    }


    /* 檢查碼
     * 將所有字節相加，取總和的最低字節，再求其二補數作為檢查碼。
     */
    public static String computeChecksum(String checkVal) {
        // checkVal to string Array
        String[] stringArr = new String[checkVal.length() / 2];
        // Sums every byte, keeps the low byte of the sum, and returns its two's complement as
        // lowercase hex without padding. Example: "ff07" sums to 0x106; the low byte 06 is
        // 00000110, which negates to 11111010 and gives "fa". A low byte of 0 comes back from
        // negateBits as "100", and results below 0x10 have one digit.
        for(int a = 0; a < stringArr.length; a++){
            stringArr[a] = checkVal.substring(a * 2, (a * 2) + 2);
        }
        int val = 0;
        for(int b = 0; b < stringArr.length; b++){
            Integer hex = Integer.valueOf(stringArr[b],16);
            val = val + hex;
        }

        String hexStr = Integer.toHexString(val);
        // The sum must be at least 0x10 so its hex has two digits, or substring throws
        // StringIndexOutOfBoundsException. Every caller's input starts with ff, which meets this.
        String subStr = hexStr.substring(hexStr.length()-2,hexStr.length());
        int decimal = Integer.parseInt(subStr,16);
        String binaryStr = Integer.toBinaryString(decimal);
        // Padding to eight bits lets negateBits flip the leading zeros as well. Unpadded, "110"
        // would negate to "010" instead of 11111010.
        while (binaryStr.length() < 8){
            binaryStr = String.format(Locale.ROOT, "%0"+(8-binaryStr.length())+"d%s",0,binaryStr);
        }
        StringBuffer sb = new StringBuffer(binaryStr);
        String result = negateBits(sb);
        int finalResult = Integer.parseInt(result, 2);
        result = Integer.toString(finalResult, 16);
        return result;
    }

    /* 二補數：保留最後一個 1 及其後的位元，翻轉其前面的所有位元 */
    private static String negateBits(StringBuffer bit) {
        // Finds the lowest set bit, keeps it and the zeros below it, and flips every bit above it,
        // which is two's complement within the string's width. The passed buffer is edited in
        // place. With no set bit, the input is returned with a "1" prepended.
        int i = bit.length()-1;

        while (i >= 0 && bit.charAt(i) != '1') {
            i--;
        }

        if (i == -1)
        {
            bit = new StringBuffer("1" + bit);
            return bit.toString();
        }

        int k = i - 1;
        while (k >= 0) {
            if (bit.charAt(k) == '1')
                bit = bit.replace(k, k + 1, "0");
            else
                bit = bit.replace(k, k + 1, "1");
            k--;
        }

        return bit.toString();
    }


    /* 最高時速指令
     * ff0a2435 + 速度代碼(2字節) + 類型碼(1字節) + "0" + 檢查碼 + 0d0a
     */
    public static String buildIdleCommand(int idle) {
        String v30;
        String bat = "30";
        // Only 0, 3, 5, 10, 15, 20 and 30 have their own code pair. Any other value gets the same
        // pair as 0, but with the trailing byte 32 instead of 30.
        if(idle == 0){
            v30 = "3630";
            bat = "30";
        }else if (idle == 3) {
            v30 = "3030";
            bat = "32";
        }else if (idle == 5){
            v30 = "3130";
            bat = "32";
        }else if (idle == 10){
            v30 = "3230";
            bat = "32";
        }else if (idle == 15){
            v30 = "3330";
            bat = "32";
        }else if (idle == 20){
            v30 = "3430";
            bat = "32";
        }else if (idle == 30){
            v30 = "3530";
            bat = "32";
        }else{
            v30 = "3630";
            bat = "32";
        }
        String before35 = "ff"+"0a"+"24"+"35";
        String before = "0";
        String chScheck = computeChecksum("ff0a2435"+v30+bat);
        String str = before35+v30+bat+before+chScheck+"0d0a";
        return str;
    }

    /* 公里與英里數值指令
     * 公里數與換算後的英里數各補足三位數
     * 公式 (mile = km*0.62137119)
     */
    public static String buildOverSpeedCommand(int overSpeed) {
        // The cast truncates the mile value, so 25 km gives 15.53 and the frame sends "025" then
        // "015". Values of 1000 or more are not cut, and they make the frame longer.
        double dd = overSpeed * 0.62137119;
        int temp = (int)dd;
        String units = Integer.toString(overSpeed);
        String miles = Integer.toString(temp);
        if(units.length()<3){
            units = String.format(Locale.ROOT, "%0"+(3-units.length())+"d%s",0,units);
        }
        if(miles.length()<3){
            miles = String.format(Locale.ROOT, "%0"+(3-miles.length())+"d%s",0,miles);
        }
        String str = stringToHex(units)+stringToHex(miles);
        String tmp = "ff0d2434"+str;
        return "ff0d2434"+str+computeChecksum(tmp)+"0d0a";
    }

    /* 兩組字串加上前面補 0 的數值組成指令
     */
    public static String buildKeyCommand(String key1, String key2, int sp) {
        String speedStr = Integer.toString(sp);
        // The leading 0 is added whatever the width, so 5 becomes "05" but 12 becomes "012".
        String speedStr2 = "0"+speedStr;
        String str = stringToHex(key1) + stringToHex(key2) + stringToHex(speedStr2);
        String tmp = "ff112436"+str;
        String rtn = "ff112436"+str+computeChecksum(tmp)+"0d0a";
        return rtn;
    }


    /* 固定指令 ff 07 32 38 90
     */
    public static String buildMalfunctionRequest() {
        // Like the other fixed frames, ff+07+32+38+90 sums to 0x200, so the checksum byte is
        // already in place.
        String str = "ff"+"07"+"32"+"38"+"90"+"0d0a";
        return str;
    }

    /* 目前時間 (時分秒) 指令
     */
    public static String buildTimeCommand() {
        // Locale.ROOT keeps the digits ASCII, so stringToHex yields one byte per digit. The time
        // is read in the JVM's default time zone. Example: 09:05:07 becomes 303930353037.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss",Locale.ROOT);
        Date date = new Date();
        String current = format.format(date);
        String[] timeArr = current.split(":");//數字長度を確保
        if(timeArr[0].length()<2){
            timeArr[0] = String.format(Locale.ROOT, "%0"+(2-timeArr[0].length())+"d%s",0,timeArr[0]);
        }
        if(timeArr[1].length()<2){
            timeArr[1] = String.format(Locale.ROOT, "%0"+(2-timeArr[1].length())+"d%s",0,timeArr[1]);
        }
        if(timeArr[2].length()<2){
            timeArr[2] = String.format(Locale.ROOT, "%0"+(2-timeArr[2].length())+"d%s",0,timeArr[2]);
        }
        String str = stringToHex(timeArr[0])+stringToHex(timeArr[1])+stringToHex(timeArr[2]);
        String tmp = "ff0d2431"+str;
        String rtn = "ff0d2431"+str+computeChecksum(tmp)+"0d0a";
        return rtn;
    }

    /* 解析故障
     * 每組四個字元，非 "0000" 時加入第一個相符的故障項目
     */
    public static List<MalfunctionList.MalfunctionVO> parseMalfunctions(String hexStr){
        // Each call builds a fresh MalfunctionList, and only its getMalfunctionVOs list is
        // searched.
        MalfunctionList m = new MalfunctionList();
        List<MalfunctionList.MalfunctionVO> set = m.getMalfunctionVOs();
        List<MalfunctionList.MalfunctionVO> rt = new ArrayList<MalfunctionList.MalfunctionVO>();

        ArrayList pairs = new ArrayList();
        String[] hexStrs = new String[hexStr.length() / 2];
        for(int i = 0; i < hexStrs.length; ++i) {
            hexStrs[i] = hexStr.substring(i * 2, i * 2 + 2);
        }
        // Dropping the first three bytes makes pairs index 0 the fourth byte, and every position
        // below counts from there.
        for(int i = 3; i < hexStrs.length; ++i) {
            pairs.add(Character.toString((char)Integer.parseInt(hexStrs[i], 16)));
        }

            // Ten four-char codes are read at pairs offsets 3, 9, 15 and so on, in steps of 6 up
            // to 57, with two chars skipped between groups. The frame needs at least 64 bytes, or
            // get throws IndexOutOfBoundsException.
            String battery = (String)pairs.get(3) + (String)pairs.get(4)
                    + (String)pairs.get(5) + (String)pairs.get(6);
            // A code of "0000" adds nothing, and a code with no matching entry is dropped
            // silently. The first match wins, so results follow group order and can repeat if two
            // groups carry the same code.
            if(!battery.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(battery)){
                    rt.add(temp);
                    break;
                    }
                }
            }
            String controller = (String)pairs.get(9) + (String)pairs.get(10)
                    + (String)pairs.get(11) + (String)pairs.get(12);
            if(!controller.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(controller)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String motor = (String)pairs.get(15) + (String)pairs.get(16)
                    + (String)pairs.get(17) + (String)pairs.get(18);
            if(!motor.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(motor)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String tpms = (String)pairs.get(21) + (String)pairs.get(22)
                    + (String)pairs.get(23) + (String)pairs.get(24);
            if(!tpms.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(tpms)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String user = (String)pairs.get(27) + (String)pairs.get(28)
                    + (String)pairs.get(29) + (String)pairs.get(30);
            if(!user.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(user)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String factory = (String)pairs.get(33) + (String)pairs.get(34)
                    + (String)pairs.get(35) + (String)pairs.get(36);
            if(!factory.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(factory)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String battery2 = (String)pairs.get(39) + (String)pairs.get(40)
                    + (String)pairs.get(41) + (String)pairs.get(42);
            if(!battery2.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(battery2)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String controller2 = (String)pairs.get(45) + (String)pairs.get(46)
                    + (String)pairs.get(47) + (String)pairs.get(48);
            if(!controller2.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(controller2)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String motor2 = (String)pairs.get(51) + (String)pairs.get(52)
                    + (String)pairs.get(53) + (String)pairs.get(54);
            if(!motor2.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(motor2)){
                        rt.add(temp);
                        break;
                    }
                }
            }

            String user2 = (String)pairs.get(57) + (String)pairs.get(58)
                    + (String)pairs.get(59) + (String)pairs.get(60);
            if(!user2.equals("0000")){
                for (MalfunctionList.MalfunctionVO temp : set) {
                    if(temp.getMalfunction().equals(user2)){
                        rt.add(temp);
                        break;
                    }
                }
            }



        // The list is empty when every group is 0000 or unknown.
        return rt;
    }


    /* 解析配置資訊
     * 顏色以色相讀取，並以 HSL (S=1, L=0.5) 轉為顏色值
     */
    public static ConfigVO parseConfig(String hexStr){
        // The frame needs at least 20 bytes so pairs reaches index 16. Any non-digit char in a
        // numeric field throws NumberFormatException before a ConfigVO is returned.
        ConfigVO config = new ConfigVO();
        ArrayList pairs = new ArrayList();
        String[] hexStrs = new String[hexStr.length() / 2];
        for(int i = 0; i < hexStrs.length; ++i) {
            hexStrs[i] = hexStr.substring(i * 2, i * 2 + 2);
        }
        for(int i = 3; i < hexStrs.length; ++i) {
            pairs.add(Character.toString((char)Integer.parseInt(hexStrs[i], 16)));
        }

        // Night start is read before day start, from pairs 1-2 and then 3-4. pairs index 0 is
        // never read.
        String nightStart = (String)pairs.get(1) + (String)pairs.get(2);
        config.setNightStartTime(Integer.parseInt(nightStart));
        String dayStart = (String)pairs.get(3) + (String)pairs.get(4);
        config.setDayStartTime(Integer.parseInt(dayStart));

        int dayL =  Integer.parseInt((String)pairs.get(5));
        config.setDayLum(dayL);

        int nightL =  Integer.parseInt((String)pairs.get(6));
        config.setNightLum(nightL);

        // Three digits give a hue in degrees. Fixed saturation 1 and lightness 0.5 produce an
        // opaque, fully saturated color, so "120" turns into pure green. A color reduced by
        // colorToHue comes back only as its pure hue.
        String dayC = (String)pairs.get(7) + (String)pairs.get(8) + (String)pairs.get(9);
        float[] dayArr = new float[3];
        dayArr[0] = Float.parseFloat(dayC);
        dayArr[1] = 1.0F;
        dayArr[2] = 0.5F;
        int dc = ColorUtils.HSLToColor(dayArr);
        config.setDayColor(dc);

        String nightC = (String)pairs.get(10) + (String)pairs.get(11) + (String)pairs.get(12);
        float[] nightArr = new float[3];
        nightArr[0] = Float.parseFloat(nightC);
        nightArr[1] = 1.0F;
        nightArr[2] = 0.5F;
        int nc = ColorUtils.HSLToColor(nightArr);
        config.setNightColor(nc);

        // This is a single-digit field. pairs 14 to 16 after it hold the three-digit value passed
        // to setOverSpeet.
        int stay = Integer.parseInt((String)pairs.get(13));
        config.setBreathLight(stay);

        String overspeed = (String)pairs.get(14) + (String)pairs.get(15) + (String)pairs.get(16);
        config.setOverSpeet(Integer.parseInt(overspeed));

        return config;
    }

    /* 車輛資訊儀表
     */
    public static MeterInfoVO parseMeterInfo(String hexStr){
        // The frame needs at least 33 bytes so pairs reaches index 29. Digit fields are read as
        // decimal text and divided by 10, so the total-mile chars 00012345 give 1234.5.
        MeterInfoVO info = new MeterInfoVO();
        ArrayList pairs = new ArrayList();
        String[] hexStrs = new String[hexStr.length() / 2];
        for(int i = 0; i < hexStrs.length; ++i) {
            hexStrs[i] = hexStr.substring(i * 2, i * 2 + 2);
        }
        for(int i = 3; i < hexStrs.length; ++i) {
            pairs.add(Character.toString((char)Integer.parseInt(hexStrs[i], 16)));
        }

        String totalM = "";
        for(int i = 1; i < 9; ++i) {
            totalM += (String)pairs.get(i);
        }
        float rt = Float.parseFloat(totalM)/10;
        info.setTotalMile(rt);

        String main = "";
        for(int i =9; i<14; ++i){
            main += (String)pairs.get(i);
        }
        float rt2 = Float.parseFloat(main)/10;
        info.setMaintain(rt2);

        String smallM = "";
        for(int i =14; i<21; ++i){
            smallM += (String)pairs.get(i);
        }
        float rt3 = Float.parseFloat(smallM)/10;
        info.setSmallMile(rt3);

        int oil =  Integer.parseInt((String)pairs.get(21));
        info.setOilVol(oil);
        // The time is copied as text with colons inserted and is not checked.
        String time = (String)pairs.get(22)+(String)pairs.get(23)+":"+(String)pairs.get(24)+(String)pairs.get(25)+":"+(String)pairs.get(26)+(String)pairs.get(27);
        info.setTime(time);
        // pairs index 28 is one hex digit holding four flags. Padding to four bits makes charAt(3)
        // the lowest bit. Example: "5" is 0101, so engine oil is 1, polarBear 0, lock 1 and idle
        // 0.
        Integer f = Integer.valueOf((String)pairs.get(28),16);
        String w = Integer.toBinaryString(f);
        if(w.length()<4){
            w = String.format(Locale.ROOT, "%0"+(4-w.length())+"d%s",0,w);
        }

        // The second flag digit is padded only after conversion, before its bits are read. A
        // non-hex char throws NumberFormatException.
        String b16 = Integer.toBinaryString(Integer.valueOf((String)pairs.get(29),16));


        if(Character.toString(w.charAt(3)).equals("1")){
            info.setEngineOil(1);
        }else{
            info.setEngineOil(0);
        }

        if(Character.toString(w.charAt(2)).equals("1")){
            info.setPolarBear(1);
        }else{
            info.setPolarBear(0);
        }

        if(Character.toString(w.charAt(1)).equals("1")){
            info.setLock(1);
        }else{
            info.setLock(0);
        }

        if(Character.toString(w.charAt(0)).equals("1")){
            info.setIdle(1);
        }else{
            info.setIdle(0);
        }

        // The bit order matches the first digit: the lowest bit sets tpms and the highest sets
        // unit.
        if(b16.length()<4){
            b16 = String.format(Locale.ROOT, "%0"+(4-b16.length())+"d%s",0,b16);
        }
        if(Character.toString(b16.charAt(3)).equals("1")){
            info.setTpms(1);
        }else{
            info.setTpms(0);
        }

        if(Character.toString(b16.charAt(2)).equals("1")){
            info.setBattery(1);
        }else{
            info.setBattery(0);
        }

        if(Character.toString(b16.charAt(1)).equals("1")){
            info.setOverspeedAlert(1);
        }else{
            info.setOverspeedAlert(0);
        }

        if(Character.toString(b16.charAt(0)).equals("1")){
            info.setUnit(1);
        }else{
            info.setUnit(0);
        }

        return info;

    }
}
