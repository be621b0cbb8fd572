/*
 * Holds a fixed in-memory table of diagnostic entries, which the no-argument constructor builds.
 * Each entry pairs a hex number with a four-digit code string, a description and a two-line
 * message. Callers read the entries through the public field or the getter, and can swap in a
 * whole new list. MalfunctionVO carries one entry and can be written to a Parcel and rebuilt field
 * by field in the same order. The outer list also implements Parcelable, but its write step puts
 * nothing into the parcel, and its parcel constructor starts from an empty list.
 */
package com.jalteRia.scooter.Diagnosis.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MalfunctionList implements Parcelable {

    /**
     * Public and returned as-is by the getter, so any caller that adds, removes or edits entries
     * changes the table every other holder of this object sees.
     */
    public List<MalfunctionVO> malfunctionVOs;

    /**
     * Builds 41 entries, each with a distinct number. They are grouped by their message text, not
     * sorted by number, so a list index does not equal the entry number. Finding an entry by
     * number means scanning the list.
     */
    public MalfunctionList(){
        malfunctionVOs = new ArrayList<>();

        // Arguments map to no, malfunction, reason and suggestion in that order. The four-digit
        // string therefore lands in malfunction, the description in reason, and the concatenated
        // two-line message in suggestion.
        malfunctionVOs.add(new MalfunctionVO(0x04, "0107", "進氣壓力感知器接地短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x05, "0108", "進氣壓力感知器開路或對電源短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x06, "0112", "進氣溫度感知器接地短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x07, "0113", "進氣溫度感知器開路或對電源短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x0A, "0122", "節器門位置感知器接地短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x0B, "0123", "節器門位置感知器開路或對電源短路", "偵測到進氣系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x08, "0117", "引擎溫度感知器接地短路", "偵測到引擎溫度控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x09, "0118", "引擎溫度感知器開路或對電源短路", "偵測到引擎溫度控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x01, "0030", "氧感測器加熱控制電路開路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x02, "0031", "氧感測器加熱控制電路對地短路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x03, "0032", "氧感測器加熱控制電路對電源短路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x0C, "0130", "含氧感知器信號不合理", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x0D, "0131", "含氧感知器信號電路接地短路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x0E, "0132", "含氧感知器信號電路對電源短路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x0F, "0134", "含氧感知器電路開路", "偵測到含氧控制系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x11, "0201", "一缸噴油嘴控制電路開路", "偵測到燃油供給系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x12, "0261", "一缸噴油嘴控制電路接地短路", "偵測到燃油供給系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x13, "0262", "一缸噴油嘴控制電路對電源短路", "偵測到燃油供給系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x14, "0321", "引擎轉速感知器信號參考點故障", "偵測到轉速訊號異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x15, "0322", "引擎轉速感知器脈衝信號(開路、短路）", "偵測到轉速訊號異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x18, "0508", "怠速控制系統驅動接地短路", "偵測到怠速控制系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x19, "0509", "怠速控制系統驅動對電源短路", "偵測到怠速控制系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x1A, "0511", "怠速控制系統驅動接腳開路", "偵測到怠速控制系統或電壓迴路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x1C, "0560", "系統電瓶電壓信號不合理", "偵測到電瓶電壓異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x1D, "0562", "系統電瓶電壓過低", "偵測到電瓶電壓異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x1E, "0563", "系統電瓶電壓過高", "偵測到電瓶電壓異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x1B, "0512", "啟動按鈕電路故障(對地短路)", "偵測到啟動系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x1F, "0571", "煞車開關常開", "偵測到啟動系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x20, "0615", "啟動繼電器控制電路故障(斷路)", "偵測到啟動系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x21, "0616", "啟動繼電器控制電路對地短路", "偵測到啟動系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x23, "0691", "風扇控制電路對地短路", "偵測到散熱系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x24, "0692", "風扇控制電路對電源短路", "偵測到散熱系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        // 0x16 sits here, after 0x24, because it shares this group's message. This is one of the
        // places where numeric order and list order differ.
        malfunctionVOs.add(new MalfunctionVO(0x16, "0480", "風扇控制電路開路", "偵測到散熱系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x27, "1116", "發動機溫度超限", "偵測到散熱系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x10, "0195", "機油溫度傳感器異常", "偵測到散熱系統電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x25, "1001", "傾倒感知器輸出電路開路", "偵測到車輛可能曾傾倒或者電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x28, "1136", "K線斷線", "車輛曾連接噴射診斷器或電路異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
        malfunctionVOs.add(new MalfunctionVO(0x29, "1626", "防盜電阻錯誤", "偵測到電源鎖防盜訊號異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x2A, "2300", "點火線圈對地短路", "偵測到點火系統異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x17, "0501", "車速故障", "偵測到車速異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));

        malfunctionVOs.add(new MalfunctionVO(0x22, "0650", "警示燈檢測電路故障", "偵測到EMS故障燈號異常\n" + "需要進一步查修，請盡速回經銷商檢查。"));
    }

    /**
     * Returns the live list, not a copy, so callers that modify the result modify this object.
     */
    public List<MalfunctionVO> getMalfunctionVOs() {
        return malfunctionVOs;
    }

    /**
     * Stores the given reference without copying or checking it. A null argument leaves the getter
     * returning null and makes toString print "malfunctionVOs=null".
     */
    public void setMalfunctionVOs(List<MalfunctionVO> malfunctionVOs) {
        this.malfunctionVOs = malfunctionVOs;
    }

    @Override
    public String toString() {
        // String concatenation calls the list's toString, which in turn calls
        // MalfunctionVO.toString for each entry.
        return "MalfunctionList{" +
                "malfunctionVOs=" + malfunctionVOs +
                '}';
    }

    /**
     * Static, so the platform can reach CREATOR without an enclosing MalfunctionList.
     */
    public static class MalfunctionVO implements Parcelable {

        /**
         * Boxed so that it can be null. The parcel methods carry that null through with a separate
         * flag byte.
         */
        private Integer no;
        private String malfunction;
        private String reason;
        private String suggestion;

        /**
         * Stores all four values as given, with no checks, so any of them may be null.
         */
        public MalfunctionVO(Integer no, String malfunction, String reason, String suggestion) {
            this.no = no;
            this.malfunction = malfunction;
            this.reason = reason;
            this.suggestion = suggestion;
        }

        public String getMalfunction() {
            return malfunction;
        }

        public Integer getNo() {
            return no;
        }

        public String getReason() {
            return reason;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public void setMalfunction(String malfunction) {
            this.malfunction = malfunction;
        }

        public void setNo(Integer no) {
            this.no = no;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSuggestion(String suggestion) {
            this.suggestion = suggestion;
        }

        @Override
        public String toString() {
            return "MalfunctionVO{" +
                    "no=" + no +
                    ", malfunction='" + malfunction + '\'' +
                    ", reason='" + reason + '\'' +
                    ", suggestion='" + suggestion + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returns 0 because an entry holds only an Integer and Strings, so there are no file
            // descriptors to report.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes a presence byte before the number so that null can round-trip. For example,
            // no = 0x04 is written as byte 0x01 followed by int 4, while no = null is written as
            // byte 0x00 with no int after it.
            if (no == null) {
                dest.writeByte((byte) (0x00));
            } else {
                dest.writeByte((byte) (0x01));
                dest.writeInt(no);
            }
            // The three strings must stay in the same order the Parcel constructor reads them.
            // Swapping two of them here would silently swap the fields on the receiving side.
            dest.writeString(this.malfunction);
            dest.writeString(this.reason);
            dest.writeString(this.suggestion);
        }

        protected MalfunctionVO(Parcel in) {
            // Mirrors writeToParcel. A 0x00 flag means no int follows; any other byte value leads
            // to reading the int.
            if (in.readByte() == 0x00) {
                no = null;
            } else {
                no = in.readInt();
            }
            this.malfunction = in.readString();
            this.reason = in.readString();
            this.suggestion = in.readString();
        }

        /**
         * The platform looks up this static field by name to rebuild entries from a Parcel. It
         * delegates to the protected Parcel constructor.
         */
        public static final Creator<MalfunctionVO> CREATOR = new Creator<MalfunctionVO>() {
            @Override
            public MalfunctionVO createFromParcel(Parcel in) {
                return new MalfunctionVO(in);
            }

            @Override
            public MalfunctionVO[] newArray(int size) {
                // Returns an array of the requested size whose slots are all null; the platform
                // fills them in afterwards.
                return new MalfunctionVO[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Returns 0 because the list writes no file descriptors.
        return 0;
    }

    /**
     * The body is empty, so a parcelled MalfunctionList carries none of its entries.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing from the parcel and starts with an empty list. Unlike the public constructor,
     * it does not load the built-in table.
     */
    protected MalfunctionList(Parcel in) {
        this.malfunctionVOs = new ArrayList<>();
    }

    /**
     * Rebuilds lists through the Parcel constructor, so every list recreated this way starts out
     * empty.
     */
    public static final Creator<MalfunctionList> CREATOR = new Creator<MalfunctionList>() {
        @Override
        public MalfunctionList createFromParcel(Parcel in) {
            return new MalfunctionList(in);
        }

        @Override
        public MalfunctionList[] newArray(int size) {
            return new MalfunctionList[size];
        }
    };
}
