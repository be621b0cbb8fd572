/*
 * Builds outgoing command frames and decodes incoming response frames for the scooter link, with
 * every frame held as a lowercase hex string of two characters per byte. The build methods join
 * fixed SOF, LEN and CMD hex with data bytes, which are mostly the ASCII codes of decimal digits
 * from toHexChars, then append the byte from computeChecksum and the 0d0a terminator. The parse
 * methods split a response into bytes, turn each byte from the fourth onward into one character,
 * and read fixed character positions as decimal or hex digits into value objects. verifyChecksum
 * checks the same sum rule that computeChecksum produces. Every method is static, and the class
 * keeps no state beyond the two prebuilt command strings.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterVersionVO;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 스쿠터 프로토콜 바이트 인코딩/디코딩을 담당하는 코덱 클래스.
 *
 * <p><b>담당 범위</b>
 * <ul>
 *   <li>HEX 문자열 → ASCII 텍스트 디코딩</li>
 *   <li>2의 보수 체크섬 계산 및 검증</li>
 *   <li>명령어 HEX 문자열 조립</li>
 *   <li>응답 패킷(HEX) 파싱 → VO 객체 반환</li>
 * </ul>
 *
 * <p><b>프로토콜 프레임 구조</b>
 * <pre>
 * [SOF(1B)] [LEN(1B)] [CMD(1B)] [DATA(nB)] [CHECKSUM(1B)] [EOF(2B)]
 *  0xFF                                                    "0D0A"
 * </pre>
 */
public class ScooterCommandCodec {

    // 미리 조립된 고정 명령어
    static public String startCommand = "ff072030aa0d0a";
    /**
     * Both prebuilt frames follow the computeChecksum rule: for the stop frame ff+07+22+30 =
     * 0x158, and 0x100 - 0x58 gives the a8 before 0d0a, just as the start frame above ends in aa.
     */
    static public String stopCommand = "ff072230a80d0a";

    // HEX 문자열을 ASCII 텍스트로 변환
    public static String decodeHexText(String HexCode) {
        // Each two-character pair is parsed as one byte and cast straight to a char, so byte
        // values map one to one onto chars 0–255; a hex string of odd length loses its last
        // character through the integer division below.
        StringBuffer r1 = new StringBuffer();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = HexCode.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = HexCode.substring(i*2, i*2 + 2);
        }


        // 앞 4byte와 마지막 3byte(체크섬, EOF)를 제외한
        // 실제 Data String만 추출
        for(int i = 4; i<length-3; i++){
            // Frames shorter than eight bytes leave this loop empty and yield an empty string; for
            // a 10-byte frame the characters come from bytes 4, 5 and 6 only. A pair that isn't
            // hex throws NumberFormatException.
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }

        // ArrayList를 쭉~펼치기
        for(int i=0; i<r.size(); i++){
            r1.append(r.get(i));
        }

        return r1.toString();
    }

    // -------------------------------------------------------------------------
    // 체크섬 검증
    // -------------------------------------------------------------------------

    /**
     * 체크섬 검증.
     *
     * <p>마지막 2바이트를 제외한 모든 바이트(체크섬 포함)를 단순 합산했을 때
     * 하위 1바이트가 0이면 유효하다.
     *
     * @param hex 체크섬과 EOF를 포함한 전체 HEX 문자열
     * @return 체크섬 유효 시 true
     */
    public static boolean verifyChecksum(String hex){
        //16진수 문자열을 2 byte씩 끊어서
        int length = hex.length()/2;
        // An odd trailing hex character is dropped, and an empty string sums to zero and so
        // returns true.
        String[] result = new String[length];

        for(int i = 0; i<length; i++){
            result[i] = hex.substring(i*2, i*2 + 2);
        }

        int sum = 0;
        // 마지막 2바이트(EOF)를 제외한 각 바이트 합산
        for(int i = 0; i<length-2; i++){
            // Only the two-byte 0d0a terminator is left out, and the checksum byte itself is
            // added, which is why a correct frame reaches a multiple of 256. A pair that isn't hex
            // throws NumberFormatException.
            sum += (Integer.valueOf(result[i], 16));
        }

        // A valid frame's bytes before EOF sum to a multiple of 256, because the checksum is the
        // two's complement of the bytes before it. For startCommand, 0x156 + 0xaa = 0x200.
        int udata =255 & sum;

        if(udata ==0){
            return true;
        }else{
            return false;
        }
    }

    // 정수 3개를 ASCII HEX로 변환해 명령어(24 32) 조립
    public static String buildThreeValueCommand(int val1, int val2, int val3) {
        // Each argument is written in decimal and every digit becomes its ASCII code, so 12
        // becomes "3132" and a minus sign becomes "2d"; the LEN byte is the fixed literal 0a.
        String s1 = Integer.toString(val1);
        String a = toHexChars(s1);
        String s2 = Integer.toString(val2);
        String b = toHexChars(s2);
        String s3 = Integer.toString(val3);
        String c = toHexChars(s3);

        String send_Data = "ff0a2432" + a + b + c;
        // The checksum covers the header and data only and is appended afterwards: for (1, 2, 3)
        // the bytes ff 0a 24 32 31 32 33 sum to 0x1f5, the checksum is 0b, and the frame is
        // ff0a24323132330b0d0a.
        String IsChecksum = computeChecksum(send_Data);
        send_Data = "ff0a2432" + a + b + c + IsChecksum +"0d0a";

        return send_Data;
    }


    // 비트 문자열의 2의 보수: 마지막 '1' 앞의 비트를 모두 뒤집는다
    // '1'이 없으면 그대로 반환 (0의 2의 보수는 0)
    private static String twosComplementBits(StringBuffer number) {
        // Changes the passed buffer in place as well as returning its text; computeChecksum passes
        // a fresh StringBuffer on each call.
        int i;
        int len = number.length();

        // 뒤에서부터 처음 '1'이 나오는 자리 찾기
        for(i=len-1; i>=0; i--){
            // Bits from the lowest '1' to the right end stay as they are and every bit above it is
            // inverted, which equals negating the value modulo 2 to the power of the string
            // length.
            if(number.charAt(i)=='1'){
                break;
            }
        }

        // An all-zero string has nothing to invert; its eight-bit two's complement is itself.
        if(i==-1){
            return number.toString();
        }


        //조건 일치한 비트 자리수의 바로 앞 부분부터 반전

        for( i -= 1; i>=0; i--){
            // Example: 01010110 has its lowest '1' at index 6, so indices 0–5 flip and the result
            // is 10101010, that is 0xaa = 0x100 - 0x56.
            if(number.charAt(i)=='1'){
                number.replace(i, i+1, "0");
            }else{
                number.replace(i, i+1, "1");
            }
        }
        return number.toString();
    }

    // 문자열을 ASCII HEX로 변환하고 앞에 "7200"을 붙인다
    public static String encodeTextCommand(String source) {
        // No SOF, LEN, checksum or terminator is added, so "AB" becomes just "72004142".
        return "7200" + toHexChars(source);
    }

    // 각 문자를 16진수 코드 문자열로 변환
    public static String toHexChars(String source) {
        // Each char code goes through Integer.toHexString without padding, so digit '7' (code 55)
        // becomes "37"; codes from 0x10 to 0xff give exactly two hex characters, which keeps the
        // result at two characters per byte for the checksum code. An empty source returns "".
        String r="";
        for (int i=0; i<source.length(); i++)
        {
            int Int2 = source.charAt(i);
            r += Integer.toHexString(Int2);
        }
        return r;
    }

    // byte형태로 hex 코드 6개
    // SOF, LEN, CMD, DATA, CHECKSUM, EOF
    public static String buildBackupPasswordRequest() {
        // Every field is a fixed literal, and the a4 fits computeChecksum: ff+07+20+36 = 0x15c and
        // 0x100 - 0x5c = 0xa4.
        String SOF = "ff";
        String LEN = "07";
        String CMD = "20";
        String DATA = "36";	//6
        String CHECKSUM = "a4";	//전체 합의 하위 8비트를 2의 보수화
        String EOF = "0d0a";

        return SOF+LEN+CMD+DATA+CHECKSUM+EOF;
    }
    public static String computeChecksum(String source) {

        //16진수 문자열을 2 byte씩 끊어서
        int length = source.length()/2;
        // Same two-characters-per-byte split as the parsers; the input is header plus data without
        // checksum or terminator, and an odd trailing character is ignored.
        String[] result = new String[length];

        for(int i = 0; i<length; i++){
            result[i] = source.substring(i*2, i*2 + 2);
        }

        int sum = 0;
        // 각 바이트 합산값 구하기
        for(int i = 0; i<length; i++){
            sum += (Integer.valueOf(result[i], 16));
        }

        // Only the last two hex digits of the sum, its low byte, matter: for ff072030 the sum is
        // 0x156, so "56" is kept.
        String sum1 = Integer.toHexString(sum);
        String sum2 = sum1.substring(sum1.length()-2, sum1.length());

        // 8bit 이진수 변환
        String binaryString = Integer.toBinaryString(Integer.parseInt(sum2, 16));
        // toBinaryString drops leading zeros, so 0x56 gives 1010110, and the format call with
        // width 8 - 7 = 1 turns it into 01010110 before negation.
        if(binaryString.length()<8){
            binaryString = String.format(Locale.ROOT, "%0" + (8-binaryString.length()) + "d%s", 0, binaryString);
        }


        // Negating the low byte gives the value that brings the byte sum to a multiple of 256:
        // 01010110 becomes 10101010, that is 0xaa, and a low byte of 00 stays 00.
        int val1 = Integer.parseInt(twosComplementBits(new StringBuffer(binaryString)), 2);

        String IsCheckSum = Integer.toString(val1,16);
        // A result below 0x10, such as 0x0b, comes back as one digit and is padded so the frame
        // keeps two characters per byte.
        if(IsCheckSum.length()<2){
            IsCheckSum = "0" + IsCheckSum;
        }

        return IsCheckSum;
    }

    // 조회 명령어 (CMD f0, DATA 30)
    public static String buildMeterVersionRequest() {
        String SOF = "ff";
        String LEN = "07";
        String CMD = "f0";
        String DATA = "30";
        // Here the checksum is computed rather than written in: ff+07+f0+30 = 0x226 gives da and
        // the frame ff07f030da0d0a.
        String CHECKSUM = computeChecksum(SOF + LEN + CMD + DATA);
        String EOF = "0d0a";

        return SOF+LEN+CMD+DATA+CHECKSUM+EOF;
    }

    // 조회 명령어 (CMD 50, DATA 31)
    public static String buildPowerTestStatusRequest() {
        String SOF = "ff";
        String LEN = "07";
        String CMD = "50";
        String DATA = "31";
        // ff+07+50+31 = 0x187, so the checksum is 79 and the frame is ff075031790d0a.
        String CHECKSUM = computeChecksum(SOF + LEN + CMD + DATA);
        String EOF = "0d0a";

        return SOF+LEN+CMD+DATA+CHECKSUM+EOF;
    }

    public static String buildValueCommand(Integer integer) {
        // A null argument throws NullPointerException when it is unboxed here.
        String VALUE = Integer.toString(integer);

        // Values shorter than four digits are left-padded with zeros, so 42 becomes "0042"; values
        // of four or more digits pass through unchanged.
        if(VALUE.length() < 4){
            VALUE = String.format(Locale.ROOT, "%0" + (4-VALUE.length()) + "d%s", 0, VALUE);
        }

        VALUE = toHexChars(VALUE);

        // For 42 the data bytes are 30303432, the bytes ff 0b 50 32 30 30 34 32 sum to 0x252, and
        // the command is ff0b503230303432ae0d0a.
        String command = "ff0b5032" + VALUE + computeChecksum("ff0b5032" + VALUE);

        return command+"0d0a";
    }

    public static String buildNameValueCommand(String name, Integer value) {
        // Uses the same four-digit zero padding as buildValueCommand; the name's characters are
        // hex-encoded and placed before the value digits, and both sit under one checksum with
        // header ff0c5030.
        String VALUE = Integer.toString(value);

        if(VALUE.length() < 4){
            VALUE = String.format(Locale.ROOT, "%0" + (4-VALUE.length()) + "d%s", 0, VALUE);
        }

        VALUE = toHexChars(VALUE);
        name = toHexChars(name);

        String command = "ff0c5030" + name + VALUE + computeChecksum("ff0c5030" + name + VALUE);

        return command+"0d0a";
    }

    // 파워 테스트 로그 응답 파싱
    public static PowerTestLoggerVO parsePowerTestLog(String ppp) {
        // Layout read below, in characters of r: 1–4 are a four-digit location, then fifteen
        // five-digit decimal fields at 5–79 are taken in threes to fill five LoggerVO objects, so
        // the response needs at least 83 bytes.
        PowerTestLoggerVO data = new PowerTestLoggerVO();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        // Decoding starts at byte 3, so r.get(k) is frame byte k + 3; the checksum and 0d0a bytes
        // are decoded as well but never read.
        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }

        String dataLoc = "";
        String log1 = "";
        String log1A = "";
        String log2 = "";
        String log2B = "";
        String log3 = "";
        String log3C = "";
        String log4 = "";
        String log4B = "";
        String log5 = "";
        String log5C = "";
        String log6 = "";
        String log6B = "";
        String log7 = "";
        String log7B = "";
        String log7C = "";

        for(int i = 1; i<5; i++){
            dataLoc += r.get(i);
        }
        // Integer.parseInt throws NumberFormatException if a position holds a non-digit, and r.get
        // throws IndexOutOfBoundsException on a short frame; nothing is caught, so a bad frame
        // ends the whole parse.
        data.setDataLoc(Integer.parseInt(dataLoc));

        for(int i = 5; i<10; i++){
            log1A += r.get(i);
        }
        for(int i = 10; i<15; i++){
            log1 += r.get(i);
        }
        for(int i = 15; i<20; i++){
            log2 += r.get(i);
        }
        data.setLoggerVO1(new PowerTestLoggerVO.LoggerVO(Integer.parseInt(log1A), Integer.parseInt(log1), Integer.parseInt(log2)));

        for(int i = 20; i<25; i++){
            log2B += r.get(i);
        }
        for(int i = 25; i<30; i++){
            log3 += r.get(i);
        }
        for(int i = 30; i<35; i++){
            log3C += r.get(i);
        }
        data.setLoggerVO2(new PowerTestLoggerVO.LoggerVO(Integer.parseInt(log2B), Integer.parseInt(log3), Integer.parseInt(log3C)));

        for(int i = 35; i<40; i++){
            log4 += r.get(i);
        }
        for(int i = 40; i<45; i++){
            log4B += r.get(i);
        }
        for(int i = 45; i<50; i++){
            log5 += r.get(i);
        }
        data.setLoggerVO3(new PowerTestLoggerVO.LoggerVO(Integer.parseInt(log4), Integer.parseInt(log4B), Integer.parseInt(log5)));

        for(int i = 50; i<55; i++){
            log5C += r.get(i);
        }
        for(int i = 55; i<60; i++){
            log6 += r.get(i);
        }
        for(int i = 60; i<65; i++){
            log6B += r.get(i);
        }
        data.setLoggerVO4(new PowerTestLoggerVO.LoggerVO(Integer.parseInt(log5C), Integer.parseInt(log6), Integer.parseInt(log6B)));

        for(int i = 65; i<70; i++){
            log7 += r.get(i);
        }
        for(int i = 70; i<75; i++){
            log7B += r.get(i);
        }
        for(int i = 75; i<80; i++){
            log7C += r.get(i);
        }
        // Each LoggerVO takes three consecutive five-character fields in reading order, and the
        // sets follow on without gaps, so this fifth set reads characters 65–79.
        data.setLoggerVO5(new PowerTestLoggerVO.LoggerVO(Integer.parseInt(log7), Integer.parseInt(log7B), Integer.parseInt(log7C)));
        return data;
    }

    // 파워 테스트 상태 응답 파싱
    public static PowerTestStatusVO parsePowerTestStatus(String ppp) {
        // Reads characters 1 and 2 of r as single-character strings, 3–6 as a four-digit number
        // and 7–11 as a five-digit number, so the frame needs at least 15 bytes.
        PowerTestStatusVO data = new PowerTestStatusVO();
        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }

        // r.get(0), which is frame byte 3, is not read by any parser in this class.
        data.setStatus(r.get(1));
        data.setTestStyle(r.get(2));

        String condition = "";
        String counter = "";
        for(int i = 3; i<7; i++){
            condition += r.get(i);
        }
        // For characters "0120" and "00345" the condition is 120 and the counter 345, since
        // parseInt accepts leading zeros.
        data.setTestCondition(Integer.parseInt(condition));
        for(int i = 7; i<12; i++){
            counter += r.get(i);
        }
        data.setCounter(Integer.parseInt(counter));

        return data;
    }
    // 모드 값에 따른 명령어(24 35) 조립, 0이 아니면 DATA_2는 "3034"
    public static String buildIdleCommand(int mode) {

        // The defaults equal the mode 0 branch, so a mode not listed keeps DATA_1 36 and only
        // DATA_2 changes to 3034; mode 7, for example, yields data 363034.
        String DATA_1 = "36";
        String DATA_2 = "3030";
        if(mode == 0){
            DATA_1 = "36";
            DATA_2 = "3030";
        }else if(mode == 3){
            DATA_1 = "30";
            DATA_2 = "3034";
        }else if(mode == 5){
            DATA_1 = "31";
            DATA_2 = "3034";
        }else if(mode == 10){
            DATA_1 = "32";
            DATA_2 = "3034";
        }else if(mode == 15){
            DATA_1 = "33";
            DATA_2 = "3034";
        }else if(mode == 20){
            DATA_1 = "34";
            DATA_2 = "3034";
        }else if(mode == 30){
            DATA_1 = "35";
            DATA_2 = "3034";
        }else{
            DATA_2 = "3034";
        }
        // For mode 0 the bytes ff 0a 24 35 36 30 30 sum to 0x1f8, the checksum is 08 and the frame
        // is ff0a2435363030080d0a.
        String send_Data = "ff0a2435" + DATA_1 + DATA_2;
        String IsChecksum = computeChecksum(send_Data);
        send_Data = send_Data + IsChecksum +"0d0a";

        return send_Data;
    }

    public static String buildThreeFieldCommand(String data_1, String data_2, int data_3) {
        // Both strings are hex-encoded character by character with no length check, while the LEN
        // byte stays the literal 11.
        String DATA_1 = toHexChars(data_1);
        String DATA_2 = toHexChars(data_2);

        String DATA_3 = Integer.toString(data_3);

        // A single zero is prepended on every call, so 5 becomes "05" and 12 becomes "012" before
        // encoding.
        DATA_3 = "0" + DATA_3;
        DATA_3 = toHexChars(DATA_3);

        String send_Data = "ff112436" + DATA_1 + DATA_2 + DATA_3;
        String IsChecksum = computeChecksum(send_Data);
        send_Data = send_Data + IsChecksum + "0d0a";

        return send_Data;
    }

    // SOF, LEN, CMD, DATA, CHECKSUM, EOF
    public static String buildMalfunctionRequest() {
        // The literal checksum 90 matches computeChecksum: ff+07+32+38 = 0x170 and 0x100 - 0x70 =
        // 0x90.
        String SOF = "ff";
        String LEN = "07";
        String CMD = "32";
        String DATA = "38";
        String CHECKSUM = "90";	//전체 합의 하위 8비트를 2의 보수화
        String EOF = "0d0a";

        return SOF+LEN+CMD+DATA+CHECKSUM+EOF;
    }

    // 고장 코드 응답 파싱: 4자리 코드 10개를 고장 목록과 대조 ("0000"은 고장 없음)
    public static List<MalfunctionList.MalfunctionVO> parseMalfunctions(String ppp) {
        // A new MalfunctionList is built on each call, and its getMalfunctionVOs list serves as
        // the lookup table of known codes.
        MalfunctionList malfunction = new MalfunctionList();
        List<MalfunctionList.MalfunctionVO> functionList = malfunction.getMalfunctionVOs();
        List<MalfunctionList.MalfunctionVO> returnList = new ArrayList<>();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        // Same decoding as the other parsers, so r.get(k) is frame byte k + 3.
        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }

        String malFunctionA = "";
        String malFunctionB = "";
        String malFunctionC = "";
        String malFunctionD = "";
        String malFunctionE = "";
        String malFunctionF = "";
        String malFunctionG = "";
        String malFunctionH = "";
        String malFunctionI = "";
        String malFunctionJ = "";

        // Codes sit at r offsets 3, 9, 15 and so on up to 57, four characters each with two unread
        // characters between them; the frame must decode to at least 61 characters, that is 64
        // bytes.
        malFunctionA = r.get(3) + r.get(4) + r.get(5) + r.get(6);
        // For each code other than "0000" the first table entry with equal text is added and the
        // scan stops; a code missing from the table adds nothing, and a code repeated in two slots
        // is added twice.
        if(!malFunctionA.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionA)){
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionB = r.get(9) + r.get(10) + r.get(11) + r.get(12);

        if(!malFunctionB.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionB)){
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionC = r.get(15) + r.get(16) + r.get(17) + r.get(18);

        if(!malFunctionC.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionC)){
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionD = r.get(21) + r.get(22) + r.get(23) + r.get(24);

        if(!malFunctionD.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionD)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionE = r.get(27) + r.get(28) + r.get(29) + r.get(30);

        if(!malFunctionE.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionE)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionF = r.get(33) + r.get(34) + r.get(35) + r.get(36);

        if(!malFunctionF.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionF)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionG = r.get(39) + r.get(40) + r.get(41) + r.get(42);

        if(!malFunctionG.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionG)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionH = r.get(45) + r.get(46) + r.get(47) + r.get(48);

        if(!malFunctionH.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionH)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionI = r.get(51) + r.get(52) + r.get(53) + r.get(54);

        if(!malFunctionI.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionI)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        malFunctionJ = r.get(57) + r.get(58) + r.get(59) + r.get(60);

        if(!malFunctionJ.equals("0000")){
            Iterator iterator = functionList.iterator();
            while(iterator.hasNext()){
                MalfunctionList.MalfunctionVO data =  (MalfunctionList.MalfunctionVO)iterator.next();
                if(data.getMalfunction().equals(malFunctionJ)) {
                    returnList.add(data);
                    break;
                }
            }
        }

        // Result order follows slot order A to J, and a response whose ten codes are all "0000"
        // gives an empty list.
        return returnList;
    }

    // 설정값 응답 파싱
    public static ConfigVO parseConfig(String ppp) {
        // Characters 1–2, 3–4, 5–6 and 7–8 are read as two-digit numbers, 9, 10 and 11 as single
        // digits, 12–14 as a three-digit number and 21 as one digit; 15–20 are not read, and r
        // must hold at least 22 characters.
        ConfigVO config = new ConfigVO();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }

        String frontHigh = "";
        String frontLow = "";
        String rearHigh = "";
        String rearLow = "";

        String lum_day = "";
        String lum_night = "";
        String lux = "";
        String over_speed = "";

        String last = "";
        // Characters '3' and '2' give a FrontTPHigh of 32, and a leading zero is fine, so "05"
        // parses to 5.
        frontHigh = r.get(1) + r.get(2);
        frontLow = r.get(3) + r.get(4);
        rearHigh = r.get(5) + r.get(6);
        rearLow = r.get(7) + r.get(8);

        lum_day = r.get(9);
        lum_night = r.get(10);
        lux = r.get(11);
        over_speed = r.get(12) + r.get(13) + r.get(14);

        last = r.get(21);

        config.setFrontTPHigh(Integer.parseInt(frontHigh));
        config.setFrontTPLow(Integer.parseInt(frontLow));
        config.setRearTPHigh(Integer.parseInt(rearHigh));
        config.setRearTPLow(Integer.parseInt(rearLow));

        config.setDayLum(Integer.parseInt(lum_day));
        config.setNightLum(Integer.parseInt(lum_night));
        config.setBacklight(Integer.parseInt(lux));
        config.setOverSpeet(Integer.parseInt(over_speed));
        // A non-digit at any of these positions throws NumberFormatException, so a ConfigVO is
        // returned only when every field parses.
        config.setUiStyle(Integer.parseInt(last));

        return config;
    }

    // 계기판 정보 응답 파싱
    public static MeterAJInfoVO parseMeterAJInfo(String ppp) {
        // Layout of r: 1–8, 9–13, 14–20 and 21–27 are decimal distances with one implied decimal
        // place, 28–30 are single digits, 31–36 the time digits, and 37–39 single hex digits whose
        // bits become flags; at least 40 characters, 43 bytes, are needed.
        MeterAJInfoVO meterInfo = new MeterAJInfoVO();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }
        float oTotalMile = 0;
        float oMaintain = 0;
        float oSmallMileA = 0;
        float oSmallMileB = 0;
        int oeEngineOil = 0;

        int oPolarBear = 0;
        int oLock = 0;
        int oIdle = 0;
        int oTpms = 0;

        int oBattery = 0;
        int oOverspeedAlert = 0;
        int oUnit = 0;
        int oTcs = 0;

        int oLightStatus = 0;
        int oOil = 0;
        int oTempVol = 0;
        int oTempVol2 = 0;
        String oTime = "";

        String oDateTotalMile = "";
        String oDateMaintain = "";
        String oDateSmallMileA = "";
        String oDateSmallMileB = "";

        for(int i = 1; i<9; i++){
            oDateTotalMile += r.get(i);
        }

        // Dividing by 10 restores the implied decimal place, so "00012345" gives 1234.5.
        oTotalMile = Float.parseFloat(oDateTotalMile) / 10.0F;

        for(int i = 9; i<14; i++){
            oDateMaintain += r.get(i);
        }

        oMaintain = Float.parseFloat(oDateMaintain) / 10.0F;

        for(int i = 14; i<21; i++){
            oDateSmallMileA += r.get(i);
        }

        oSmallMileA = Float.parseFloat(oDateSmallMileA) / 10.0F;

        for(int i = 21; i<28; i++){
            oDateSmallMileB += r.get(i);
        }

        oSmallMileB = Float.parseFloat(oDateSmallMileB) / 10.0F;

        // These three are single decimal digits, 0–9; the value from character 30 is the one
        // passed to setTcsMode further down.
        oOil = Integer.parseInt(r.get(28));
        oTempVol = Integer.parseInt(r.get(29));
        oTempVol2 = Integer.parseInt(r.get(30));

        // The six digits are only regrouped, "093015" becoming "09:30:15", with no range checks.
        oTime = r.get(31) + r.get(32) + ":" + r.get(33) + r.get(34) + ":" + r.get(35) + r.get(36);

        // The character is read as one hex digit, 0–f, and written in binary without leading
        // zeros.
        String check_bit = Integer.toBinaryString(Integer.valueOf(r.get(37), 16));

        // Padding to four bits makes charAt(0) the 8 bit and charAt(3) the 1 bit: '5' gives 101,
        // then 0101, so engine oil and lock are 1 while polar bear and idle are 0.
        if(check_bit.length() < 4){
            check_bit = String.format(Locale.ROOT, "%0" + (4-check_bit.length()) + "d%s", 0, check_bit);
        }

        if(Character.toString(check_bit.charAt(3)).equals("1")){
            oeEngineOil = 1;
        }else {
            oeEngineOil = 0;
        }

        if(Character.toString(check_bit.charAt(2)).equals("1")){
            oPolarBear = 1;
        }else {
            oPolarBear = 0;
        }

        if(Character.toString(check_bit.charAt(1)).equals("1")){
            oLock = 1;
        }else {
            oLock = 0;
        }

        if(Character.toString(check_bit.charAt(0)).equals("1")){
            oIdle = 1;
        }else {
            oIdle = 0;
        }

        // Character 38 uses the same bit order: 1 is tpms, 2 battery, 4 overspeed alert and 8
        // unit.
        check_bit = Integer.toBinaryString(Integer.valueOf(r.get(38), 16));

        if(check_bit.length() < 4){
            check_bit = String.format(Locale.ROOT, "%0" + (4-check_bit.length()) + "d%s", 0, check_bit);
        }

        if(Character.toString(check_bit.charAt(3)).equals("1")){
            oTpms = 1;
        }else {
            oTpms = 0;
        }

        if(Character.toString(check_bit.charAt(2)).equals("1")){
            oBattery = 1;
        }else {
            oBattery = 0;
        }

        if(Character.toString(check_bit.charAt(1)).equals("1")){
            oOverspeedAlert = 1;
        }else {
            oOverspeedAlert = 0;
        }

        if(Character.toString(check_bit.charAt(0)).equals("1")){
            oUnit = 1;
        }else {
            oUnit = 0;
        }

        // Only the two low bits of character 39 are read, 1 for tcs and 2 for light status; the
        // upper two are not used.
        check_bit = Integer.toBinaryString(Integer.valueOf(r.get(39), 16));

        if(check_bit.length() < 4){
            check_bit = String.format(Locale.ROOT, "%0" + (4-check_bit.length()) + "d%s", 0, check_bit);
        }

        if(Character.toString(check_bit.charAt(3)).equals("1")){
            oTcs = 1;
        }else {
            oTcs = 0;
        }

        if(Character.toString(check_bit.charAt(2)).equals("1")){
            oLightStatus = 1;
        }else{
            oLightStatus = 0;
        }

        meterInfo.setTotalMile(oTotalMile);
        meterInfo.setMaintain(oMaintain);
        meterInfo.setSmallMileA(oSmallMileA);
        meterInfo.setSmallMileB(oSmallMileB);
        meterInfo.setOilVol(oOil);
        meterInfo.setTempVol(oTempVol);
        meterInfo.setTcsMode(oTempVol2);
        meterInfo.setTime(oTime);

        meterInfo.setEngineOil(oeEngineOil);
        meterInfo.setPolarBear(oPolarBear);

        meterInfo.setLock(oLock);
        meterInfo.setIdle(oIdle);

        meterInfo.setTpms(oTpms);
        meterInfo.setBattery(oBattery);

        meterInfo.setOverspeedAlert(oOverspeedAlert);
        meterInfo.setUnit(oUnit);

        meterInfo.setTcs(oTcs);
        meterInfo.setLightStatus(oLightStatus);

        return meterInfo;
    }

    // 계기판 버전 응답 파싱
    public static MeterVersionVO parseMeterVersion(String ppp) {
        // Fields are kept as text: characters 1–5 for the type, 7–8 BLE, 10–11 hardware and 13–16
        // software; positions 6, 9 and 12 are skipped, and at least 17 characters, 20 bytes, are
        // needed.
        MeterVersionVO meter = new MeterVersionVO();

        ArrayList<String> r = new ArrayList();

        //16진수 문자열을 2 byte씩 끊어서
        int length = ppp.length()/2;
        String[] HexValue = new String[length];

        for(int i = 0; i<length; i++){
            HexValue[i] = ppp.substring(i*2, i*2 + 2);
        }

        for(int i = 3; i<length; i++){
            int body = Integer.parseInt(HexValue[i], 16);
            char Ascii = (char)body;

            r.add(Character.toString(Ascii));
        }
        String type_ = "";
        String BLE_ = "";
        String Hard_ = "";
        String Soft_ = "";

        for(int i = 1; i<6; i++){
            type_ += r.get(i);
        }

        for(int i = 7; i<9; i++){
            BLE_ += r.get(i);
        }

        for(int i = 10; i<12; i++){
            Hard_ += r.get(i);
        }

        for(int i = 13; i<17; i++){
            Soft_ += r.get(i);
        }

        meter.setScooterType(type_);

        meter.setBleVersion(BLE_);
        meter.setHardwareVersion(Hard_);
        meter.setSoftwareVersion(Soft_);

        return meter;
    }
// km 값과 mile 환산값 쓰기 명령어
    public static String buildOverSpeedCommand(int overSpeed) {
        // Multiplying by 0.62137119 converts km to miles, and the int cast truncates toward zero,
        // so 50 becomes 31.07 and is sent as 31.
        int givenM = (int)(overSpeed*0.62137119);
        String aaaa = Integer.toString(overSpeed);
        String bbbb = Integer.toString(givenM);

        // Both numbers are padded to three digits, 50 becoming "050", while four-digit values pass
        // unpadded.
        if(aaaa.length()<3){
            aaaa = String.format(Locale.ROOT, "%0" + (3-aaaa.length()) + "d%s", 0, aaaa);
        }

        if(bbbb.length()<3){
            bbbb = String.format(Locale.ROOT, "%0" + (3-bbbb.length()) + "d%s", 0, bbbb);
        }

        aaaa = toHexChars(aaaa);
        bbbb = toHexChars(bbbb);

        // For 50 the data is 303530 303331, the bytes sum to 0x28d, the checksum is 73, and the
        // frame is ff0d2434303530303331730d0a.
        String send_Data = "ff0d2434" + aaaa +bbbb;
        String IsChecksum = computeChecksum(send_Data);
        send_Data = send_Data + IsChecksum +"0d0a";

        return send_Data;
    }

// 현재 기기의 시각(HH:mm:ss) 쓰기 명령어
    public static String buildTimeCommand() {
        // The time comes from the device clock in the default time zone that SimpleDateFormat
        // uses, in 24-hour form.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
        Date currentTime = new Date();
        String dTime = formatter.format(currentTime);

        String hour =dTime.split(":")[0];
        String minute = dTime.split(":")[1];
        String second = dTime.split(":")[2];

        if(hour.length() <2){
            hour = String.format(Locale.ROOT, "%0" + (2-hour.length()) + "d%s", 0, hour);
        }
        if(minute.length() <2){
            minute = String.format(Locale.ROOT, "%0" + (2-minute.length()) + "d%s", 0, minute);
        }
        if(second.length() <2){
            second = String.format(Locale.ROOT, "%0" + (2-second.length()) + "d%s", 0, second);
        }

        // A time of 09:05:30 becomes 3039, 3035 and 3330, six data bytes under the fixed LEN 0d.
        hour = toHexChars(hour);
        minute = toHexChars(minute);
        second = toHexChars(second);

        String send_Data = "ff0d2431" + hour + minute +second;
        String IsChecksum = computeChecksum(send_Data);
        send_Data = send_Data + IsChecksum +"0d0a";

        return send_Data;

    }
    // 정수 값을 ASCII HEX로 변환해 명령어(24 38) 조립

    public static String buildUiStyleCommand(int val1) {
        // Each decimal digit becomes one ASCII byte: 2 gives data 32, the sum ff+08+24+38+32 =
        // 0x195 gives checksum 6b, and the frame is ff082438326b0d0a.
        String s1 = Integer.toString(val1);
        s1 = toHexChars(s1);

        String send_Data = "ff082438" + s1;
        String IsChecksum = computeChecksum(send_Data);
        send_Data = send_Data + IsChecksum +"0d0a";

        return send_Data;
    }

}
