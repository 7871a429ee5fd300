/*
 * Produces a fixed 100-byte string by filling a byte array from integer constants and decoding it,
 * and StringConstants calls toString once to set its static field. Each array slot is written by
 * loading one constant into the int field and then shifting it right, so the field is only scratch
 * storage between the two statements. The output depends only on the constants and never on
 * earlier calls, so repeated calls return equal strings.
 */
package imageeditor.autocutpastebackground;

/**
 * Builds a string from its byte representation at run time.
 */
final class ByteStringBuilder {

    /**
     * Scratch value holding the constant for the slot being written; after toString returns it
     * holds the last constant loaded, and no other code shown reads it.
     */
    private int value;

    /**
     * Overridden so that an ordinary string conversion of a new instance yields the built text;
     * the instance has no other behaviour of its own.
     */
    @Override
    public String toString() {
        // Local array of exactly 100 bytes that shadows the field's name; indices 0 through 99 are
        // each assigned once below, so no slot keeps its default zero, and adding a byte needs a
        // larger size here or the extra store throws ArrayIndexOutOfBoundsException.
        byte[] value = new byte[100];

        // Each pair loads a 32-bit constant, shifts it right by the given count and casts to byte,
        // which keeps only the low 8 bits of the shifted value; for example 0x12345678 >>> 8 is
        // 0x123456 and the cast keeps 0x56, while a result of 0x80 or above is stored as a
        // negative byte with the same bit pattern.
        this.value = -1392434352;
        value[0] = (byte) (this.value >>> 21);
        this.value = 1413869187;
        value[1] = (byte) (this.value >>> 5);
        this.value = 1235979175;
        value[2] = (byte) (this.value >>> 3);
        this.value = 1919964985;
        value[3] = (byte) (this.value >>> 16);
        this.value = 1303624072;
        value[4] = (byte) (this.value >>> 7);
        this.value = -782072921;
        value[5] = (byte) (this.value >>> 4);
        this.value = -1484587368;
        value[6] = (byte) (this.value >>> 12);
        this.value = 586707166;
        value[7] = (byte) (this.value >>> 20);
        this.value = 1011298451;
        value[8] = (byte) (this.value >>> 12);
        this.value = -1391873584;
        value[9] = (byte) (this.value >>> 7);
        this.value = -1490506570;
        value[10] = (byte) (this.value >>> 20);
        this.value = 924113520;
        value[11] = (byte) (this.value >>> 6);
        this.value = -300447873;
        value[12] = (byte) (this.value >>> 21);
        this.value = -1859538199;
        value[13] = (byte) (this.value >>> 1);
        this.value = -1757768117;
        value[14] = (byte) (this.value >>> 23);
        this.value = -1782588932;
        value[15] = (byte) (this.value >>> 6);
        this.value = 1658843969;
        value[16] = (byte) (this.value >>> 17);
        this.value = -331895125;
        value[17] = (byte) (this.value >>> 15);
        this.value = 867094382;
        value[18] = (byte) (this.value >>> 9);
        this.value = 906096086;
        value[19] = (byte) (this.value >>> 23);
        this.value = -967005391;
        value[20] = (byte) (this.value >>> 20);
        this.value = 2003637853;
        value[21] = (byte) (this.value >>> 1);
        this.value = 53877529;
        value[22] = (byte) (this.value >>> 3);
        this.value = -957034220;
        value[23] = (byte) (this.value >>> 20);
        this.value = 1265552780;
        value[24] = (byte) (this.value >>> 19);
        this.value = -996693075;
        value[25] = (byte) (this.value >>> 15);
        this.value = 915344490;
        value[26] = (byte) (this.value >>> 23);
        this.value = -1790165933;
        value[27] = (byte) (this.value >>> 13);
        this.value = 1136866865;
        value[28] = (byte) (this.value >>> 4);
        this.value = 2075022534;
        value[29] = (byte) (this.value >>> 13);
        this.value = -2057065250;
        value[30] = (byte) (this.value >>> 1);
        this.value = 2062005553;
        value[31] = (byte) (this.value >>> 17);
        this.value = 207589349;
        value[32] = (byte) (this.value >>> 17);
        this.value = 1782275815;
        value[33] = (byte) (this.value >>> 1);
        this.value = 986433065;
        value[34] = (byte) (this.value >>> 14);
        this.value = 1667900433;
        value[35] = (byte) (this.value >>> 4);
        this.value = 1918622543;
        value[36] = (byte) (this.value >>> 19);
        this.value = -618199654;
        value[37] = (byte) (this.value >>> 2);
        this.value = -423387576;
        value[38] = (byte) (this.value >>> 6);
        this.value = 576915098;
        value[39] = (byte) (this.value >>> 16);
        this.value = 241346812;
        value[40] = (byte) (this.value >>> 16);
        this.value = -1350797237;
        value[41] = (byte) (this.value >>> 8);
        this.value = -180440723;
        value[42] = (byte) (this.value >>> 18);
        this.value = 1913231416;
        value[43] = (byte) (this.value >>> 13);
        this.value = 1856162076;
        value[44] = (byte) (this.value >>> 15);
        this.value = 1828378611;
        // An arithmetic shift by 24 leaves the same low 8 bits as an unsigned one, since both
        // bring bits 24 to 31 down, and the sign bits that >> copies in sit above the byte and are
        // dropped by the cast, so mixing >> and >>> changes no slot.
        value[45] = (byte) (this.value >> 24);
        this.value = 913698475;
        value[46] = (byte) (this.value >>> 16);
        this.value = -124933478;
        value[47] = (byte) (this.value >>> 10);
        this.value = 23417283;
        value[48] = (byte) (this.value >>> 8);
        this.value = 1135706457;
        value[49] = (byte) (this.value >>> 15);
        this.value = -1483519689;
        value[50] = (byte) (this.value >>> 20);
        this.value = -1000406646;
        value[51] = (byte) (this.value >>> 3);
        this.value = 1017695081;
        value[52] = (byte) (this.value >>> 6);
        this.value = 1288344992;
        value[53] = (byte) (this.value >>> 4);
        this.value = -1432200980;
        value[54] = (byte) (this.value >>> 23);
        this.value = 1134242488;
        value[55] = (byte) (this.value >>> 11);
        this.value = -1667829398;
        value[56] = (byte) (this.value >>> 22);
        this.value = -1003377934;
        value[57] = (byte) (this.value >>> 16);
        this.value = -1237504312;
        value[58] = (byte) (this.value >>> 10);
        this.value = -1093748824;
        value[59] = (byte) (this.value >>> 17);
        this.value = -618716537;
        value[60] = (byte) (this.value >>> 7);
        this.value = -1649052868;
        value[61] = (byte) (this.value >>> 22);
        this.value = 1267294573;
        value[62] = (byte) (this.value >> 24);
        this.value = -1827015489;
        value[63] = (byte) (this.value >>> 20);
        this.value = -2066184860;
        value[64] = (byte) (this.value >>> 18);
        this.value = -1664287121;
        value[65] = (byte) (this.value >>> 13);
        this.value = 14058913;
        value[66] = (byte) (this.value >>> 17);
        this.value = 2271361;
        value[67] = (byte) (this.value >>> 9);
        this.value = 86323464;
        value[68] = (byte) (this.value >>> 10);
        this.value = 1923871777;
        value[69] = (byte) (this.value >>> 19);
        this.value = 1805476750;
        value[70] = (byte) (this.value >>> 3);
        this.value = -424535370;
        value[71] = (byte) (this.value >>> 17);
        this.value = -308586144;
        value[72] = (byte) (this.value >>> 18);
        this.value = -248550168;
        value[73] = (byte) (this.value >>> 1);
        this.value = -765820030;
        value[74] = (byte) (this.value >>> 9);
        this.value = 2041452777;
        value[75] = (byte) (this.value >>> 13);
        this.value = 2041796539;
        value[76] = (byte) (this.value >>> 11);
        this.value = -1045929360;
        value[77] = (byte) (this.value >>> 3);
        this.value = 1959850480;
        value[78] = (byte) (this.value >>> 14);
        this.value = 1939135208;
        value[79] = (byte) (this.value >>> 12);
        this.value = -1409432753;
        value[80] = (byte) (this.value >>> 21);
        this.value = 619463099;
        value[81] = (byte) (this.value >>> 23);
        this.value = 1314021486;
        value[82] = (byte) (this.value >>> 16);
        this.value = -768562873;
        value[83] = (byte) (this.value >>> 9);
        this.value = 1489728819;
        value[84] = (byte) (this.value >>> 2);
        this.value = -672084215;
        value[85] = (byte) (this.value >>> 10);
        this.value = -1339816459;
        value[86] = (byte) (this.value >>> 15);
        this.value = 697907165;
        value[87] = (byte) (this.value >>> 23);
        this.value = 1978890083;
        value[88] = (byte) (this.value >> 24);

        // The pattern continues unchanged to index 99; the order of the slots does not matter,
        // because each store uses only the constant loaded right before it.
        this.value = 1150119291;
        value[89] = (byte) (this.value >> 24);
        this.value = 951569765;
        value[90] = (byte) (this.value >>> 5);
        this.value = 1271062084;
        value[91] = (byte) (this.value >>> 22);
        this.value = -1933729728;
        value[92] = (byte) (this.value >>> 21);
        this.value = 1665967046;
        value[93] = (byte) (this.value >>> 3);
        this.value = -1705956162;
        value[94] = (byte) (this.value >>> 5);
        this.value = 208373853;
        value[95] = (byte) (this.value >>> 21);
        this.value = 2046662669;
        value[96] = (byte) (this.value >>> 19);
        this.value = 1765964548;
        value[97] = (byte) (this.value >> 24);
        this.value = 839680679;
        value[98] = (byte) (this.value >>> 13);
        this.value = 354350282;
        value[99] = (byte) (this.value >>> 15);

        // String(byte[]) decodes with the platform default charset, which is UTF-8 on Android, so
        // multi-byte sequences in the array become single characters and the resulting string's
        // length can differ from 100.
        return new String(value);
    }
}
