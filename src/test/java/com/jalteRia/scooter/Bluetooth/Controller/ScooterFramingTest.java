/*
 * Checks the two command codecs, ScooterProtocol and ScooterCommandCodec, on the frames they build
 * and the meter frames they parse. frame builds an incoming meter frame from plain field text, so
 * the parsers can be fed known fields and their decoded values compared. The last test runs the
 * builders under a locale whose default numerals are not ASCII.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;

import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** Frames as the meter's two protocol families write and read them. */
public class ScooterFramingTest {

    /** FF, length, command, the data as ASCII hex, checksum, 0D0A. */
    static String frame(String command, String data) {
        // The length field is the data's character count plus 6; for the 30-character data of the
        // JD test that is 36, written "24". The data goes in as upper-case hex.
        String head = String.format("FF%02X%s%s", data.length() + 6, command, ScooterProtocol.stringToHex(data).toUpperCase());
        // The checksum covers everything before it, is masked to one byte and is written as two
        // upper-case hex digits ahead of the 0D0A end.
        return head + String.format("%02X", Integer.parseInt(ScooterProtocol.computeChecksum(head), 16) & 0xff) + "0D0A";
    }

    @Test
    public void jdCommandsCarryTheirValuesUnderAValidChecksumAndMeterFramesDecode() {
        String mile = ScooterProtocol.buildOverSpeedCommand(100);
        assertTrue(mile.startsWith("ff0d2434" + "313030" + "303632"));
        assertTrue(ScooterProtocol.isChecksumValid(mile));
        // Changing one data digit while keeping the old checksum must fail the check.
        assertFalse(ScooterProtocol.isChecksumValid(mile.replace("313030", "323030")));
        assertEquals("0d0a", mile.substring(mile.length() - 4));

        MeterInfoVO info = ScooterProtocol.parseMeterInfo(frame("21", "0" + "00015205" + "00300" + "0000125" + "7" + "123045" + "4" + "2"));
        // The eight-digit field 00015205 is read in tenths, giving 1520.5; the seven-digit 0000125
        // likewise gives 12.5.
        assertEquals(1520.5f, info.getTotalMile(), 0.001);
        assertEquals(12.5f, info.getSmallMile(), 0.001);
        assertEquals(7, info.getOilVol());
        assertEquals(1, info.getLock());
        assertEquals(1, info.getBattery());
        assertEquals(0, info.getIdle());
    }

    @Test
    public void ajCommandsCarryTheirValuesUnderAValidChecksumAndMeterFramesDecode() {
        String mode = ScooterCommandCodec.buildIdleCommand(10);
        assertTrue(mode.startsWith("ff0a2435" + "32" + "3034"));
        assertTrue(ScooterCommandCodec.verifyChecksum(mode));
        assertEquals("7200313233343536", ScooterCommandCodec.encodeTextCommand("123456"));
        // 9, 8, 0: the bytes sum to 0x200, so the checksum byte is 00
        assertEquals("ff0a2432" + "393830" + "00" + "0d0a", ScooterCommandCodec.buildThreeValueCommand(9, 8, 0));

        // These fields add up to 41 characters, so frame writes a length of 47, hex 2F.
        String data = "0" + "00098765" + "00150" + "0000042" + "0000017" + "5" + "34" + "235959" + "0" + "0" + "00";
        MeterAJInfoVO info = ScooterCommandCodec.parseMeterAJInfo(frame("21", data));
        assertEquals(9876.5f, info.getTotalMile(), 0.001);
        // 0000017 in tenths gives 1.7 for the second trip; the two-digit 34 splits into 3 for the
        // temperature and 4 for the TCS mode, and 235959 becomes 23:59:59.
        assertEquals(1.7f, info.getSmallMileB(), 0.001);
        assertEquals(5, info.getOilVol());
        assertEquals(3, info.getTempVol());
        assertEquals(4, info.getTcsMode());
        assertEquals("23:59:59", info.getTime());

        StringBuilder codes = new StringBuilder("0");
        for (int slot = 1; slot <= 10; slot++) {
            // There are ten slots, each a two-digit slot number and a four-digit code; only slot 2
            // carries a nonzero code, so exactly one fault comes back.
            codes.append(String.format("%02d", slot)).append(slot == 2 ? "0560" : "0000");
        }
        List<MalfunctionList.MalfunctionVO> faults = ScooterCommandCodec.parseMalfunctions(frame("33", codes + "0000"));
        assertEquals(1, faults.size());
        assertEquals("系統電瓶電壓信號不合理", faults.get(0).getReason());
    }

    @Test
    public void commandsKeepAsciiDigitsOnADeviceWhoseLocaleWritesOtherNumerals() {
        Locale before = Locale.getDefault();
        // With this default locale, String.format can write non-ASCII digits, which must never
        // reach a frame.
        Locale.setDefault(new Locale("ar", "EG"));
        try {
            assertTrue(ScooterProtocol.buildOverSpeedCommand(100).startsWith("ff0d2434" + "313030" + "303632"));
            // Both time commands must hold six hex pairs from 30 to 39, that is, ASCII digits,
            // followed by a two-digit checksum and 0d0a.
            assertTrue(ScooterProtocol.buildTimeCommand().matches("ff0d2431(3[0-9]){6}[0-9a-f]{2}0d0a"));
            assertTrue(ScooterCommandCodec.buildTimeCommand().matches("ff0d2431(3[0-9]){6}[0-9a-f]{2}0d0a"));
        } finally {
            // Restoring the default in finally keeps later tests in the same JVM from running
            // under this locale, even when an assertion fails.
            Locale.setDefault(before);
        }
    }
}
