/*
 * Holds 813 public int constants, idp_0 through idp_812, each giving one numbered name a distinct
 * code, with no behaviour of their own. Every value has the same high half, 0x7f0b, and the low
 * halves fill the range 0x00ad to 0x03d9 with no gaps and no duplicates. Codes follow the string
 * sort order of the names, not their numeric order, so idp_0, idp_1, idp_10 and idp_100 take
 * 0x00ad, 0x00ae, 0x00af and 0x00b0. Each field is a compile-time constant, so the compiler copies
 * the number into code that reads it instead of loading it from this class.
 */
package com.un.utila;

/**
 * The class is final and has a private constructor, so it can be neither extended nor
 * instantiated; it serves only as a namespace for the constants. Every initializer is an int
 * literal, which makes each field a constant variable under Java rules: javac inlines its value
 * into any class that uses it, and the field may appear in switch case labels. A caller compiled
 * against one set of values keeps those numbers until it is rebuilt, so a value edited here is not
 * seen by callers that are not recompiled.
 */
public final class R$dimen {

    // ── 0 – 100 ───────────────────────────────────────────────────────────────
    public static final int idp_0   = 0x7f0b00ad;
    /**
     * idp_1 takes 0x00ae, one past idp_0, because "idp_1" is the next name after "idp_0" in string
     * order. The group of names whose digits begin with 1 (idp_1, idp_10 to idp_19, idp_100 to
     * idp_199) then holds 1 + 10 + 100 = 111 codes, from 0x00ae to 0x011c, before any name
     * starting with 2 gets a code.
     */
    public static final int idp_1   = 0x7f0b00ae;
    /**
     * idp_2 jumps to 0x011d because it sorts after "idp_199", whose code 0x011c closes the
     * 111-entry group led by 1. Worked: 0x00ae + 111 = 174 + 111 = 285 = 0x011d.
     */
    public static final int idp_2   = 0x7f0b011d;
    /**
     * Each group led by a digit from 1 to 7 has exactly 111 entries, so the single-digit names
     * from idp_2 to idp_8 step by 111 (0x6f). For example, idp_3 = 0x011d + 0x6f = 0x018c.
     */
    public static final int idp_3   = 0x7f0b018c;
    public static final int idp_4   = 0x7f0b01fb;
    /**
     * Worked check of the 111 stride: idp_5 = 285 + 3 × 111 = 618 = 0x026a.
     */
    public static final int idp_5   = 0x7f0b026a;
    public static final int idp_6   = 0x7f0b02d9;
    /**
     * idp_7 = 285 + 5 × 111 = 840 = 0x0348, and its group ends at 840 + 110 = 950 = 0x03b6 with
     * idp_799.
     */
    public static final int idp_7   = 0x7f0b0348;
    /**
     * idp_8 = 285 + 6 × 111 = 951 = 0x03b7. The group led by 8 is shorter than the earlier ones
     * because the names stop at 812: it holds idp_8, idp_80 to idp_89 and idp_800 to idp_812,
     * which is 1 + 10 + 13 = 24 codes, from 0x03b7 to 0x03ce.
     */
    public static final int idp_8   = 0x7f0b03b7;
    /**
     * idp_9 is therefore 951 + 24 = 975 = 0x03cf, not 0x03b7 + 111. The group led by 9 has no
     * three-digit names, only idp_9 and idp_90 to idp_99, so it ends ten codes later at 0x03d9,
     * the largest value in the class.
     */
    public static final int idp_9   = 0x7f0b03cf;
    /**
     * idp_10 sits directly after idp_1 at 0x00af because "idp_1" is a prefix of "idp_10", and a
     * prefix sorts before any longer string that starts with it. In code order each two-digit name
     * is followed by its ten three-digit extensions, here idp_100 to idp_109.
     */
    public static final int idp_10  = 0x7f0b00af;
    /**
     * Within one leading-digit group, the two-digit names step by 11 (0x0b): one code for the name
     * itself plus ten for its three-digit extensions. So idp_10 = 0x00af, idp_11 = 0x00af + 11 =
     * 0x00ba and idp_12 = 0x00c5.
     */
    public static final int idp_11  = 0x7f0b00ba;
    public static final int idp_12  = 0x7f0b00c5;
    public static final int idp_13  = 0x7f0b00d0;
    public static final int idp_14  = 0x7f0b00db;
    public static final int idp_15  = 0x7f0b00e6;
    public static final int idp_16  = 0x7f0b00f1;
    public static final int idp_17  = 0x7f0b00fc;
    public static final int idp_18  = 0x7f0b0107;
    public static final int idp_19  = 0x7f0b0112;
    /**
     * Each group repeats this pattern starting one past its single-digit leader: idp_2 = 0x011d,
     * so idp_20 = 0x011e and idp_21 = 0x011e + 11 = 0x0129.
     */
    public static final int idp_20  = 0x7f0b011e;
    public static final int idp_21  = 0x7f0b0129;
    public static final int idp_22  = 0x7f0b0134;
    public static final int idp_23  = 0x7f0b013f;
    public static final int idp_24  = 0x7f0b014a;
    public static final int idp_25  = 0x7f0b0155;
    public static final int idp_26  = 0x7f0b0160;
    public static final int idp_27  = 0x7f0b016b;
    public static final int idp_28  = 0x7f0b0176;
    public static final int idp_29  = 0x7f0b0181;
    public static final int idp_30  = 0x7f0b018d;
    public static final int idp_31  = 0x7f0b0198;
    public static final int idp_32  = 0x7f0b01a3;
    public static final int idp_33  = 0x7f0b01ae;
    public static final int idp_34  = 0x7f0b01b9;
    public static final int idp_35  = 0x7f0b01c4;
    public static final int idp_36  = 0x7f0b01cf;
    public static final int idp_37  = 0x7f0b01da;
    public static final int idp_38  = 0x7f0b01e5;
    public static final int idp_39  = 0x7f0b01f0;
    public static final int idp_40  = 0x7f0b01fc;
    public static final int idp_41  = 0x7f0b0207;
    public static final int idp_42  = 0x7f0b0212;
    public static final int idp_43  = 0x7f0b021d;
    public static final int idp_44  = 0x7f0b0228;
    public static final int idp_45  = 0x7f0b0233;
    public static final int idp_46  = 0x7f0b023e;
    public static final int idp_47  = 0x7f0b0249;
    public static final int idp_48  = 0x7f0b0254;
    public static final int idp_49  = 0x7f0b025f;
    public static final int idp_50  = 0x7f0b026b;
    public static final int idp_51  = 0x7f0b0276;
    public static final int idp_52  = 0x7f0b0281;
    public static final int idp_53  = 0x7f0b028c;
    public static final int idp_54  = 0x7f0b0297;
    public static final int idp_55  = 0x7f0b02a2;
    public static final int idp_56  = 0x7f0b02ad;
    public static final int idp_57  = 0x7f0b02b8;
    public static final int idp_58  = 0x7f0b02c3;
    /**
     * idp_59 = 0x02ce is followed in code order by idp_590 to idp_599 (0x02cf to 0x02d8), the last
     * codes of group 5, so idp_6 starts at 0x02d9.
     */
    public static final int idp_59  = 0x7f0b02ce;
    public static final int idp_60  = 0x7f0b02da;
    public static final int idp_61  = 0x7f0b02e5;
    public static final int idp_62  = 0x7f0b02f0;
    public static final int idp_63  = 0x7f0b02fb;
    public static final int idp_64  = 0x7f0b0306;
    public static final int idp_65  = 0x7f0b0311;
    public static final int idp_66  = 0x7f0b031c;
    public static final int idp_67  = 0x7f0b0327;
    public static final int idp_68  = 0x7f0b0332;
    public static final int idp_69  = 0x7f0b033d;
    public static final int idp_70  = 0x7f0b0349;
    public static final int idp_71  = 0x7f0b0354;
    public static final int idp_72  = 0x7f0b035f;
    public static final int idp_73  = 0x7f0b036a;
    public static final int idp_74  = 0x7f0b0375;
    public static final int idp_75  = 0x7f0b0380;
    public static final int idp_76  = 0x7f0b038b;
    public static final int idp_77  = 0x7f0b0396;
    public static final int idp_78  = 0x7f0b03a1;
    public static final int idp_79  = 0x7f0b03ac;
    public static final int idp_80  = 0x7f0b03b8;
    /**
     * idp_81 = 0x03c3 is followed in code order only by idp_810 to idp_812 (0x03c4 to 0x03c6),
     * because no name goes past 812.
     */
    public static final int idp_81  = 0x7f0b03c3;
    /**
     * At this point the two-digit step shrinks from 11 to 4: idp_81 = 0x03c3, plus one for itself
     * and three for idp_810 to idp_812, gives 0x03c7.
     */
    public static final int idp_82  = 0x7f0b03c7;
    /**
     * From idp_82 on there are no three-digit extensions, so idp_82 to idp_89 take consecutive
     * codes from 0x03c7 to 0x03ce, a step of 1.
     */
    public static final int idp_83  = 0x7f0b03c8;
    public static final int idp_84  = 0x7f0b03c9;
    public static final int idp_85  = 0x7f0b03ca;
    public static final int idp_86  = 0x7f0b03cb;
    public static final int idp_87  = 0x7f0b03cc;
    public static final int idp_88  = 0x7f0b03cd;
    public static final int idp_89  = 0x7f0b03ce;
    /**
     * idp_90 = 0x03d0 comes right after idp_9 = 0x03cf, and idp_90 to idp_99 then rise by one
     * each.
     */
    public static final int idp_90  = 0x7f0b03d0;
    public static final int idp_91  = 0x7f0b03d1;
    public static final int idp_92  = 0x7f0b03d2;
    public static final int idp_93  = 0x7f0b03d3;
    public static final int idp_94  = 0x7f0b03d4;
    public static final int idp_95  = 0x7f0b03d5;
    public static final int idp_96  = 0x7f0b03d6;
    public static final int idp_97  = 0x7f0b03d7;
    public static final int idp_98  = 0x7f0b03d8;
    /**
     * idp_99 = 0x03d9 is the highest code in the class, 812 above idp_0's 0x00ad. With 813 fields,
     * this means the range has no holes, so a value minus 0x7f0b00ad gives that name's zero-based
     * position in string order.
     */
    public static final int idp_99  = 0x7f0b03d9;
    /**
     * Although idp_100 is listed last in this section, its code 0x00b0 is among the smallest in
     * the class, just three past idp_0.
     */
    public static final int idp_100 = 0x7f0b00b0;

    // ── 101 – 200 ─────────────────────────────────────────────────────────────
    public static final int idp_101 = 0x7f0b00b1;
    public static final int idp_102 = 0x7f0b00b2;
    public static final int idp_103 = 0x7f0b00b3;
    public static final int idp_104 = 0x7f0b00b4;
    public static final int idp_105 = 0x7f0b00b5;
    public static final int idp_106 = 0x7f0b00b6;
    public static final int idp_107 = 0x7f0b00b7;
    public static final int idp_108 = 0x7f0b00b8;
    public static final int idp_109 = 0x7f0b00b9;
    /**
     * idp_109 ends the run of idp_10's extensions at 0x00b9, so the next code, 0x00ba, goes to
     * idp_11, and idp_110 takes 0x00bb. Listing order and code order diverge at every multiple of
     * ten.
     */
    public static final int idp_110 = 0x7f0b00bb;
    public static final int idp_111 = 0x7f0b00bc;
    public static final int idp_112 = 0x7f0b00bd;
    public static final int idp_113 = 0x7f0b00be;
    public static final int idp_114 = 0x7f0b00bf;
    public static final int idp_115 = 0x7f0b00c0;
    public static final int idp_116 = 0x7f0b00c1;
    public static final int idp_117 = 0x7f0b00c2;
    public static final int idp_118 = 0x7f0b00c3;
    public static final int idp_119 = 0x7f0b00c4;
    public static final int idp_120 = 0x7f0b00c6;
    public static final int idp_121 = 0x7f0b00c7;
    public static final int idp_122 = 0x7f0b00c8;
    public static final int idp_123 = 0x7f0b00c9;
    public static final int idp_124 = 0x7f0b00ca;
    public static final int idp_125 = 0x7f0b00cb;
    public static final int idp_126 = 0x7f0b00cc;
    public static final int idp_127 = 0x7f0b00cd;
    public static final int idp_128 = 0x7f0b00ce;
    public static final int idp_129 = 0x7f0b00cf;
    public static final int idp_130 = 0x7f0b00d1;
    public static final int idp_131 = 0x7f0b00d2;
    public static final int idp_132 = 0x7f0b00d3;
    public static final int idp_133 = 0x7f0b00d4;
    public static final int idp_134 = 0x7f0b00d5;
    public static final int idp_135 = 0x7f0b00d6;
    public static final int idp_136 = 0x7f0b00d7;
    public static final int idp_137 = 0x7f0b00d8;
    public static final int idp_138 = 0x7f0b00d9;
    public static final int idp_139 = 0x7f0b00da;
    public static final int idp_140 = 0x7f0b00dc;
    public static final int idp_141 = 0x7f0b00dd;
    public static final int idp_142 = 0x7f0b00de;
    public static final int idp_143 = 0x7f0b00df;
    public static final int idp_144 = 0x7f0b00e0;
    public static final int idp_145 = 0x7f0b00e1;
    public static final int idp_146 = 0x7f0b00e2;
    public static final int idp_147 = 0x7f0b00e3;
    public static final int idp_148 = 0x7f0b00e4;
    public static final int idp_149 = 0x7f0b00e5;
    public static final int idp_150 = 0x7f0b00e7;
    public static final int idp_151 = 0x7f0b00e8;
    public static final int idp_152 = 0x7f0b00e9;
    public static final int idp_153 = 0x7f0b00ea;
    public static final int idp_154 = 0x7f0b00eb;
    public static final int idp_155 = 0x7f0b00ec;
    public static final int idp_156 = 0x7f0b00ed;
    public static final int idp_157 = 0x7f0b00ee;
    public static final int idp_158 = 0x7f0b00ef;
    public static final int idp_159 = 0x7f0b00f0;
    public static final int idp_160 = 0x7f0b00f2;
    public static final int idp_161 = 0x7f0b00f3;
    public static final int idp_162 = 0x7f0b00f4;
    public static final int idp_163 = 0x7f0b00f5;
    public static final int idp_164 = 0x7f0b00f6;
    public static final int idp_165 = 0x7f0b00f7;
    public static final int idp_166 = 0x7f0b00f8;
    public static final int idp_167 = 0x7f0b00f9;
    public static final int idp_168 = 0x7f0b00fa;
    public static final int idp_169 = 0x7f0b00fb;
    public static final int idp_170 = 0x7f0b00fd;
    public static final int idp_171 = 0x7f0b00fe;
    public static final int idp_172 = 0x7f0b00ff;
    public static final int idp_173 = 0x7f0b0100;
    public static final int idp_174 = 0x7f0b0101;
    public static final int idp_175 = 0x7f0b0102;
    public static final int idp_176 = 0x7f0b0103;
    public static final int idp_177 = 0x7f0b0104;
    public static final int idp_178 = 0x7f0b0105;
    public static final int idp_179 = 0x7f0b0106;
    public static final int idp_180 = 0x7f0b0108;
    public static final int idp_181 = 0x7f0b0109;
    public static final int idp_182 = 0x7f0b010a;
    public static final int idp_183 = 0x7f0b010b;
    public static final int idp_184 = 0x7f0b010c;
    public static final int idp_185 = 0x7f0b010d;
    public static final int idp_186 = 0x7f0b010e;
    public static final int idp_187 = 0x7f0b010f;
    public static final int idp_188 = 0x7f0b0110;
    public static final int idp_189 = 0x7f0b0111;
    public static final int idp_190 = 0x7f0b0113;
    public static final int idp_191 = 0x7f0b0114;
    public static final int idp_192 = 0x7f0b0115;
    public static final int idp_193 = 0x7f0b0116;
    public static final int idp_194 = 0x7f0b0117;
    public static final int idp_195 = 0x7f0b0118;
    public static final int idp_196 = 0x7f0b0119;
    public static final int idp_197 = 0x7f0b011a;
    public static final int idp_198 = 0x7f0b011b;
    public static final int idp_199 = 0x7f0b011c;
    /**
     * idp_200 = 0x011f comes right after idp_20 = 0x011e, between idp_2 and idp_201, rather than
     * after idp_199 = 0x011c. Reading this file top to bottom therefore does not give ascending
     * codes.
     */
    public static final int idp_200 = 0x7f0b011f;

    // ── 201 – 300 ─────────────────────────────────────────────────────────────
    public static final int idp_201 = 0x7f0b0120;
    public static final int idp_202 = 0x7f0b0121;
    public static final int idp_203 = 0x7f0b0122;
    public static final int idp_204 = 0x7f0b0123;
    public static final int idp_205 = 0x7f0b0124;
    public static final int idp_206 = 0x7f0b0125;
    public static final int idp_207 = 0x7f0b0126;
    public static final int idp_208 = 0x7f0b0127;
    public static final int idp_209 = 0x7f0b0128;
    public static final int idp_210 = 0x7f0b012a;
    public static final int idp_211 = 0x7f0b012b;
    public static final int idp_212 = 0x7f0b012c;
    public static final int idp_213 = 0x7f0b012d;
    public static final int idp_214 = 0x7f0b012e;
    public static final int idp_215 = 0x7f0b012f;
    public static final int idp_216 = 0x7f0b0130;
    public static final int idp_217 = 0x7f0b0131;
    public static final int idp_218 = 0x7f0b0132;
    public static final int idp_219 = 0x7f0b0133;
    public static final int idp_220 = 0x7f0b0135;
    public static final int idp_221 = 0x7f0b0136;
    public static final int idp_222 = 0x7f0b0137;
    public static final int idp_223 = 0x7f0b0138;
    public static final int idp_224 = 0x7f0b0139;
    public static final int idp_225 = 0x7f0b013a;
    public static final int idp_226 = 0x7f0b013b;
    public static final int idp_227 = 0x7f0b013c;
    public static final int idp_228 = 0x7f0b013d;
    public static final int idp_229 = 0x7f0b013e;
    public static final int idp_230 = 0x7f0b0140;
    public static final int idp_231 = 0x7f0b0141;
    public static final int idp_232 = 0x7f0b0142;
    public static final int idp_233 = 0x7f0b0143;
    public static final int idp_234 = 0x7f0b0144;
    public static final int idp_235 = 0x7f0b0145;
    public static final int idp_236 = 0x7f0b0146;
    public static final int idp_237 = 0x7f0b0147;
    public static final int idp_238 = 0x7f0b0148;
    public static final int idp_239 = 0x7f0b0149;
    public static final int idp_240 = 0x7f0b014b;
    public static final int idp_241 = 0x7f0b014c;
    public static final int idp_242 = 0x7f0b014d;
    public static final int idp_243 = 0x7f0b014e;
    public static final int idp_244 = 0x7f0b014f;
    public static final int idp_245 = 0x7f0b0150;
    public static final int idp_246 = 0x7f0b0151;
    public static final int idp_247 = 0x7f0b0152;
    public static final int idp_248 = 0x7f0b0153;
    public static final int idp_249 = 0x7f0b0154;
    public static final int idp_250 = 0x7f0b0156;
    public static final int idp_251 = 0x7f0b0157;
    public static final int idp_252 = 0x7f0b0158;
    public static final int idp_253 = 0x7f0b0159;
    public static final int idp_254 = 0x7f0b015a;
    public static final int idp_255 = 0x7f0b015b;
    public static final int idp_256 = 0x7f0b015c;
    public static final int idp_257 = 0x7f0b015d;
    public static final int idp_258 = 0x7f0b015e;
    public static final int idp_259 = 0x7f0b015f;
    public static final int idp_260 = 0x7f0b0161;
    public static final int idp_261 = 0x7f0b0162;
    public static final int idp_262 = 0x7f0b0163;
    public static final int idp_263 = 0x7f0b0164;
    public static final int idp_264 = 0x7f0b0165;
    public static final int idp_265 = 0x7f0b0166;
    public static final int idp_266 = 0x7f0b0167;
    public static final int idp_267 = 0x7f0b0168;
    public static final int idp_268 = 0x7f0b0169;
    public static final int idp_269 = 0x7f0b016a;
    public static final int idp_270 = 0x7f0b016c;
    public static final int idp_271 = 0x7f0b016d;
    public static final int idp_272 = 0x7f0b016e;
    public static final int idp_273 = 0x7f0b016f;
    public static final int idp_274 = 0x7f0b0170;
    public static final int idp_275 = 0x7f0b0171;
    public static final int idp_276 = 0x7f0b0172;
    public static final int idp_277 = 0x7f0b0173;
    public static final int idp_278 = 0x7f0b0174;
    public static final int idp_279 = 0x7f0b0175;
    public static final int idp_280 = 0x7f0b0177;
    public static final int idp_281 = 0x7f0b0178;
    public static final int idp_282 = 0x7f0b0179;
    public static final int idp_283 = 0x7f0b017a;
    public static final int idp_284 = 0x7f0b017b;
    public static final int idp_285 = 0x7f0b017c;
    public static final int idp_286 = 0x7f0b017d;
    public static final int idp_287 = 0x7f0b017e;
    public static final int idp_288 = 0x7f0b017f;
    public static final int idp_289 = 0x7f0b0180;
    public static final int idp_290 = 0x7f0b0182;
    public static final int idp_291 = 0x7f0b0183;
    public static final int idp_292 = 0x7f0b0184;
    public static final int idp_293 = 0x7f0b0185;
    public static final int idp_294 = 0x7f0b0186;
    public static final int idp_295 = 0x7f0b0187;
    public static final int idp_296 = 0x7f0b0188;
    public static final int idp_297 = 0x7f0b0189;
    public static final int idp_298 = 0x7f0b018a;
    public static final int idp_299 = 0x7f0b018b;
    /**
     * idp_300 = 0x018e follows idp_30 = 0x018d, which follows idp_3 = 0x018c. The same three-code
     * opening, leader then leader-0 then leader-00, starts every group from 2 to 8.
     */
    public static final int idp_300 = 0x7f0b018e;

    // ── 301 – 400 ─────────────────────────────────────────────────────────────
    public static final int idp_301 = 0x7f0b018f;
    public static final int idp_302 = 0x7f0b0190;
    public static final int idp_303 = 0x7f0b0191;
    public static final int idp_304 = 0x7f0b0192;
    public static final int idp_305 = 0x7f0b0193;
    public static final int idp_306 = 0x7f0b0194;
    public static final int idp_307 = 0x7f0b0195;
    public static final int idp_308 = 0x7f0b0196;
    public static final int idp_309 = 0x7f0b0197;
    public static final int idp_310 = 0x7f0b0199;
    public static final int idp_311 = 0x7f0b019a;
    public static final int idp_312 = 0x7f0b019b;
    public static final int idp_313 = 0x7f0b019c;
    public static final int idp_314 = 0x7f0b019d;
    public static final int idp_315 = 0x7f0b019e;
    public static final int idp_316 = 0x7f0b019f;
    public static final int idp_317 = 0x7f0b01a0;
    public static final int idp_318 = 0x7f0b01a1;
    public static final int idp_319 = 0x7f0b01a2;
    public static final int idp_320 = 0x7f0b01a4;
    public static final int idp_321 = 0x7f0b01a5;
    public static final int idp_322 = 0x7f0b01a6;
    public static final int idp_323 = 0x7f0b01a7;
    public static final int idp_324 = 0x7f0b01a8;
    public static final int idp_325 = 0x7f0b01a9;
    public static final int idp_326 = 0x7f0b01aa;
    public static final int idp_327 = 0x7f0b01ab;
    public static final int idp_328 = 0x7f0b01ac;
    public static final int idp_329 = 0x7f0b01ad;
    public static final int idp_330 = 0x7f0b01af;
    public static final int idp_331 = 0x7f0b01b0;
    public static final int idp_332 = 0x7f0b01b1;
    public static final int idp_333 = 0x7f0b01b2;
    public static final int idp_334 = 0x7f0b01b3;
    public static final int idp_335 = 0x7f0b01b4;
    public static final int idp_336 = 0x7f0b01b5;
    public static final int idp_337 = 0x7f0b01b6;
    public static final int idp_338 = 0x7f0b01b7;
    public static final int idp_339 = 0x7f0b01b8;
    public static final int idp_340 = 0x7f0b01ba;
    public static final int idp_341 = 0x7f0b01bb;
    public static final int idp_342 = 0x7f0b01bc;
    public static final int idp_343 = 0x7f0b01bd;
    public static final int idp_344 = 0x7f0b01be;
    public static final int idp_345 = 0x7f0b01bf;
    public static final int idp_346 = 0x7f0b01c0;
    public static final int idp_347 = 0x7f0b01c1;
    public static final int idp_348 = 0x7f0b01c2;
    public static final int idp_349 = 0x7f0b01c3;
    public static final int idp_350 = 0x7f0b01c5;
    public static final int idp_351 = 0x7f0b01c6;
    public static final int idp_352 = 0x7f0b01c7;
    public static final int idp_353 = 0x7f0b01c8;
    public static final int idp_354 = 0x7f0b01c9;
    public static final int idp_355 = 0x7f0b01ca;
    public static final int idp_356 = 0x7f0b01cb;
    public static final int idp_357 = 0x7f0b01cc;
    public static final int idp_358 = 0x7f0b01cd;
    public static final int idp_359 = 0x7f0b01ce;
    public static final int idp_360 = 0x7f0b01d0;
    public static final int idp_361 = 0x7f0b01d1;
    public static final int idp_362 = 0x7f0b01d2;
    public static final int idp_363 = 0x7f0b01d3;
    public static final int idp_364 = 0x7f0b01d4;
    public static final int idp_365 = 0x7f0b01d5;
    public static final int idp_366 = 0x7f0b01d6;
    public static final int idp_367 = 0x7f0b01d7;
    public static final int idp_368 = 0x7f0b01d8;
    public static final int idp_369 = 0x7f0b01d9;
    public static final int idp_370 = 0x7f0b01db;
    public static final int idp_371 = 0x7f0b01dc;
    public static final int idp_372 = 0x7f0b01dd;
    public static final int idp_373 = 0x7f0b01de;
    public static final int idp_374 = 0x7f0b01df;
    public static final int idp_375 = 0x7f0b01e0;
    public static final int idp_376 = 0x7f0b01e1;
    public static final int idp_377 = 0x7f0b01e2;
    public static final int idp_378 = 0x7f0b01e3;
    public static final int idp_379 = 0x7f0b01e4;
    public static final int idp_380 = 0x7f0b01e6;
    public static final int idp_381 = 0x7f0b01e7;
    public static final int idp_382 = 0x7f0b01e8;
    public static final int idp_383 = 0x7f0b01e9;
    public static final int idp_384 = 0x7f0b01ea;
    public static final int idp_385 = 0x7f0b01eb;
    public static final int idp_386 = 0x7f0b01ec;
    public static final int idp_387 = 0x7f0b01ed;
    public static final int idp_388 = 0x7f0b01ee;
    public static final int idp_389 = 0x7f0b01ef;
    public static final int idp_390 = 0x7f0b01f1;
    public static final int idp_391 = 0x7f0b01f2;
    public static final int idp_392 = 0x7f0b01f3;
    public static final int idp_393 = 0x7f0b01f4;
    public static final int idp_394 = 0x7f0b01f5;
    public static final int idp_395 = 0x7f0b01f6;
    public static final int idp_396 = 0x7f0b01f7;
    public static final int idp_397 = 0x7f0b01f8;
    public static final int idp_398 = 0x7f0b01f9;
    public static final int idp_399 = 0x7f0b01fa;
    /**
     * Worked: idp_4 = 0x01fb, idp_40 = 0x01fc, so idp_400 = 0x01fd and idp_401 = 0x01fe.
     */
    public static final int idp_400 = 0x7f0b01fd;

    // ── 401 – 500 ─────────────────────────────────────────────────────────────
    public static final int idp_401 = 0x7f0b01fe;
    public static final int idp_402 = 0x7f0b01ff;
    public static final int idp_403 = 0x7f0b0200;
    public static final int idp_404 = 0x7f0b0201;
    public static final int idp_405 = 0x7f0b0202;
    public static final int idp_406 = 0x7f0b0203;
    public static final int idp_407 = 0x7f0b0204;
    public static final int idp_408 = 0x7f0b0205;
    public static final int idp_409 = 0x7f0b0206;
    public static final int idp_410 = 0x7f0b0208;
    public static final int idp_411 = 0x7f0b0209;
    public static final int idp_412 = 0x7f0b020a;
    public static final int idp_413 = 0x7f0b020b;
    public static final int idp_414 = 0x7f0b020c;
    public static final int idp_415 = 0x7f0b020d;
    public static final int idp_416 = 0x7f0b020e;
    public static final int idp_417 = 0x7f0b020f;
    public static final int idp_418 = 0x7f0b0210;
    public static final int idp_419 = 0x7f0b0211;
    public static final int idp_420 = 0x7f0b0213;
    public static final int idp_421 = 0x7f0b0214;
    public static final int idp_422 = 0x7f0b0215;
    public static final int idp_423 = 0x7f0b0216;
    public static final int idp_424 = 0x7f0b0217;
    public static final int idp_425 = 0x7f0b0218;
    public static final int idp_426 = 0x7f0b0219;
    public static final int idp_427 = 0x7f0b021a;
    public static final int idp_428 = 0x7f0b021b;
    public static final int idp_429 = 0x7f0b021c;
    public static final int idp_430 = 0x7f0b021e;
    public static final int idp_431 = 0x7f0b021f;
    public static final int idp_432 = 0x7f0b0220;
    public static final int idp_433 = 0x7f0b0221;
    public static final int idp_434 = 0x7f0b0222;
    public static final int idp_435 = 0x7f0b0223;
    public static final int idp_436 = 0x7f0b0224;
    public static final int idp_437 = 0x7f0b0225;
    public static final int idp_438 = 0x7f0b0226;
    public static final int idp_439 = 0x7f0b0227;
    public static final int idp_440 = 0x7f0b0229;
    public static final int idp_441 = 0x7f0b022a;
    public static final int idp_442 = 0x7f0b022b;
    public static final int idp_443 = 0x7f0b022c;
    public static final int idp_444 = 0x7f0b022d;
    public static final int idp_445 = 0x7f0b022e;
    public static final int idp_446 = 0x7f0b022f;
    public static final int idp_447 = 0x7f0b0230;
    public static final int idp_448 = 0x7f0b0231;
    public static final int idp_449 = 0x7f0b0232;
    public static final int idp_450 = 0x7f0b0234;
    public static final int idp_451 = 0x7f0b0235;
    public static final int idp_452 = 0x7f0b0236;
    public static final int idp_453 = 0x7f0b0237;
    public static final int idp_454 = 0x7f0b0238;
    public static final int idp_455 = 0x7f0b0239;
    public static final int idp_456 = 0x7f0b023a;
    public static final int idp_457 = 0x7f0b023b;
    public static final int idp_458 = 0x7f0b023c;
    public static final int idp_459 = 0x7f0b023d;
    public static final int idp_460 = 0x7f0b023f;
    public static final int idp_461 = 0x7f0b0240;
    public static final int idp_462 = 0x7f0b0241;
    public static final int idp_463 = 0x7f0b0242;
    public static final int idp_464 = 0x7f0b0243;
    public static final int idp_465 = 0x7f0b0244;
    public static final int idp_466 = 0x7f0b0245;
    public static final int idp_467 = 0x7f0b0246;
    public static final int idp_468 = 0x7f0b0247;
    public static final int idp_469 = 0x7f0b0248;
    public static final int idp_470 = 0x7f0b024a;
    public static final int idp_471 = 0x7f0b024b;
    public static final int idp_472 = 0x7f0b024c;
    public static final int idp_473 = 0x7f0b024d;
    public static final int idp_474 = 0x7f0b024e;
    public static final int idp_475 = 0x7f0b024f;
    public static final int idp_476 = 0x7f0b0250;
    public static final int idp_477 = 0x7f0b0251;
    public static final int idp_478 = 0x7f0b0252;
    public static final int idp_479 = 0x7f0b0253;
    public static final int idp_480 = 0x7f0b0255;
    public static final int idp_481 = 0x7f0b0256;
    public static final int idp_482 = 0x7f0b0257;
    public static final int idp_483 = 0x7f0b0258;
    public static final int idp_484 = 0x7f0b0259;
    public static final int idp_485 = 0x7f0b025a;
    public static final int idp_486 = 0x7f0b025b;
    public static final int idp_487 = 0x7f0b025c;
    public static final int idp_488 = 0x7f0b025d;
    public static final int idp_489 = 0x7f0b025e;
    public static final int idp_490 = 0x7f0b0260;
    public static final int idp_491 = 0x7f0b0261;
    public static final int idp_492 = 0x7f0b0262;
    public static final int idp_493 = 0x7f0b0263;
    public static final int idp_494 = 0x7f0b0264;
    public static final int idp_495 = 0x7f0b0265;
    public static final int idp_496 = 0x7f0b0266;
    public static final int idp_497 = 0x7f0b0267;
    public static final int idp_498 = 0x7f0b0268;
    public static final int idp_499 = 0x7f0b0269;
    /**
     * idp_500 = 0x026c is idp_5 (0x026a) + 2, with idp_50 = 0x026b between them.
     */
    public static final int idp_500 = 0x7f0b026c;

    // ── 501 – 600 ─────────────────────────────────────────────────────────────
    public static final int idp_501 = 0x7f0b026d;
    public static final int idp_502 = 0x7f0b026e;
    public static final int idp_503 = 0x7f0b026f;
    public static final int idp_504 = 0x7f0b0270;
    public static final int idp_505 = 0x7f0b0271;
    public static final int idp_506 = 0x7f0b0272;
    public static final int idp_507 = 0x7f0b0273;
    public static final int idp_508 = 0x7f0b0274;
    public static final int idp_509 = 0x7f0b0275;
    public static final int idp_510 = 0x7f0b0277;
    public static final int idp_511 = 0x7f0b0278;
    public static final int idp_512 = 0x7f0b0279;
    public static final int idp_513 = 0x7f0b027a;
    public static final int idp_514 = 0x7f0b027b;
    public static final int idp_515 = 0x7f0b027c;
    public static final int idp_516 = 0x7f0b027d;
    public static final int idp_517 = 0x7f0b027e;
    public static final int idp_518 = 0x7f0b027f;
    public static final int idp_519 = 0x7f0b0280;
    public static final int idp_520 = 0x7f0b0282;
    public static final int idp_521 = 0x7f0b0283;
    public static final int idp_522 = 0x7f0b0284;
    public static final int idp_523 = 0x7f0b0285;
    public static final int idp_524 = 0x7f0b0286;
    public static final int idp_525 = 0x7f0b0287;
    public static final int idp_526 = 0x7f0b0288;
    public static final int idp_527 = 0x7f0b0289;
    public static final int idp_528 = 0x7f0b028a;
    public static final int idp_529 = 0x7f0b028b;
    public static final int idp_530 = 0x7f0b028d;
    public static final int idp_531 = 0x7f0b028e;
    public static final int idp_532 = 0x7f0b028f;
    public static final int idp_533 = 0x7f0b0290;
    public static final int idp_534 = 0x7f0b0291;
    public static final int idp_535 = 0x7f0b0292;
    public static final int idp_536 = 0x7f0b0293;
    public static final int idp_537 = 0x7f0b0294;
    public static final int idp_538 = 0x7f0b0295;
    public static final int idp_539 = 0x7f0b0296;
    public static final int idp_540 = 0x7f0b0298;
    public static final int idp_541 = 0x7f0b0299;
    public static final int idp_542 = 0x7f0b029a;
    public static final int idp_543 = 0x7f0b029b;
    public static final int idp_544 = 0x7f0b029c;
    public static final int idp_545 = 0x7f0b029d;
    public static final int idp_546 = 0x7f0b029e;
    public static final int idp_547 = 0x7f0b029f;
    public static final int idp_548 = 0x7f0b02a0;
    public static final int idp_549 = 0x7f0b02a1;
    public static final int idp_550 = 0x7f0b02a3;
    public static final int idp_551 = 0x7f0b02a4;
    public static final int idp_552 = 0x7f0b02a5;
    public static final int idp_553 = 0x7f0b02a6;
    public static final int idp_554 = 0x7f0b02a7;
    public static final int idp_555 = 0x7f0b02a8;
    public static final int idp_556 = 0x7f0b02a9;
    public static final int idp_557 = 0x7f0b02aa;
    public static final int idp_558 = 0x7f0b02ab;
    public static final int idp_559 = 0x7f0b02ac;
    public static final int idp_560 = 0x7f0b02ae;
    public static final int idp_561 = 0x7f0b02af;
    public static final int idp_562 = 0x7f0b02b0;
    public static final int idp_563 = 0x7f0b02b1;
    public static final int idp_564 = 0x7f0b02b2;
    public static final int idp_565 = 0x7f0b02b3;
    public static final int idp_566 = 0x7f0b02b4;
    public static final int idp_567 = 0x7f0b02b5;
    public static final int idp_568 = 0x7f0b02b6;
    public static final int idp_569 = 0x7f0b02b7;
    public static final int idp_570 = 0x7f0b02b9;
    public static final int idp_571 = 0x7f0b02ba;
    public static final int idp_572 = 0x7f0b02bb;
    public static final int idp_573 = 0x7f0b02bc;
    public static final int idp_574 = 0x7f0b02bd;
    public static final int idp_575 = 0x7f0b02be;
    public static final int idp_576 = 0x7f0b02bf;
    public static final int idp_577 = 0x7f0b02c0;
    public static final int idp_578 = 0x7f0b02c1;
    public static final int idp_579 = 0x7f0b02c2;
    public static final int idp_580 = 0x7f0b02c4;
    public static final int idp_581 = 0x7f0b02c5;
    public static final int idp_582 = 0x7f0b02c6;
    public static final int idp_583 = 0x7f0b02c7;
    public static final int idp_584 = 0x7f0b02c8;
    public static final int idp_585 = 0x7f0b02c9;
    public static final int idp_586 = 0x7f0b02ca;
    public static final int idp_587 = 0x7f0b02cb;
    public static final int idp_588 = 0x7f0b02cc;
    public static final int idp_589 = 0x7f0b02cd;
    public static final int idp_590 = 0x7f0b02cf;
    public static final int idp_591 = 0x7f0b02d0;
    public static final int idp_592 = 0x7f0b02d1;
    public static final int idp_593 = 0x7f0b02d2;
    public static final int idp_594 = 0x7f0b02d3;
    public static final int idp_595 = 0x7f0b02d4;
    public static final int idp_596 = 0x7f0b02d5;
    public static final int idp_597 = 0x7f0b02d6;
    public static final int idp_598 = 0x7f0b02d7;
    public static final int idp_599 = 0x7f0b02d8;
    /**
     * idp_600 = 0x02db is idp_6 (0x02d9) + 2, with idp_60 = 0x02da between them.
     */
    public static final int idp_600 = 0x7f0b02db;

    // ── 601 – 700 ─────────────────────────────────────────────────────────────
    public static final int idp_601 = 0x7f0b02dc;
    public static final int idp_602 = 0x7f0b02dd;
    public static final int idp_603 = 0x7f0b02de;
    public static final int idp_604 = 0x7f0b02df;
    public static final int idp_605 = 0x7f0b02e0;
    public static final int idp_606 = 0x7f0b02e1;
    public static final int idp_607 = 0x7f0b02e2;
    public static final int idp_608 = 0x7f0b02e3;
    public static final int idp_609 = 0x7f0b02e4;
    public static final int idp_610 = 0x7f0b02e6;
    public static final int idp_611 = 0x7f0b02e7;
    public static final int idp_612 = 0x7f0b02e8;
    public static final int idp_613 = 0x7f0b02e9;
    public static final int idp_614 = 0x7f0b02ea;
    public static final int idp_615 = 0x7f0b02eb;
    public static final int idp_616 = 0x7f0b02ec;
    public static final int idp_617 = 0x7f0b02ed;
    public static final int idp_618 = 0x7f0b02ee;
    public static final int idp_619 = 0x7f0b02ef;
    public static final int idp_620 = 0x7f0b02f1;
    public static final int idp_621 = 0x7f0b02f2;
    public static final int idp_622 = 0x7f0b02f3;
    public static final int idp_623 = 0x7f0b02f4;
    public static final int idp_624 = 0x7f0b02f5;
    public static final int idp_625 = 0x7f0b02f6;
    public static final int idp_626 = 0x7f0b02f7;
    public static final int idp_627 = 0x7f0b02f8;
    public static final int idp_628 = 0x7f0b02f9;
    public static final int idp_629 = 0x7f0b02fa;
    public static final int idp_630 = 0x7f0b02fc;
    public static final int idp_631 = 0x7f0b02fd;
    public static final int idp_632 = 0x7f0b02fe;
    public static final int idp_633 = 0x7f0b02ff;
    public static final int idp_634 = 0x7f0b0300;
    public static final int idp_635 = 0x7f0b0301;
    public static final int idp_636 = 0x7f0b0302;
    public static final int idp_637 = 0x7f0b0303;
    public static final int idp_638 = 0x7f0b0304;
    public static final int idp_639 = 0x7f0b0305;
    public static final int idp_640 = 0x7f0b0307;
    public static final int idp_641 = 0x7f0b0308;
    public static final int idp_642 = 0x7f0b0309;
    public static final int idp_643 = 0x7f0b030a;
    public static final int idp_644 = 0x7f0b030b;
    public static final int idp_645 = 0x7f0b030c;
    public static final int idp_646 = 0x7f0b030d;
    public static final int idp_647 = 0x7f0b030e;
    public static final int idp_648 = 0x7f0b030f;
    public static final int idp_649 = 0x7f0b0310;
    public static final int idp_650 = 0x7f0b0312;
    public static final int idp_651 = 0x7f0b0313;
    public static final int idp_652 = 0x7f0b0314;
    public static final int idp_653 = 0x7f0b0315;
    public static final int idp_654 = 0x7f0b0316;
    public static final int idp_655 = 0x7f0b0317;
    public static final int idp_656 = 0x7f0b0318;
    public static final int idp_657 = 0x7f0b0319;
    public static final int idp_658 = 0x7f0b031a;
    public static final int idp_659 = 0x7f0b031b;
    public static final int idp_660 = 0x7f0b031d;
    public static final int idp_661 = 0x7f0b031e;
    public static final int idp_662 = 0x7f0b031f;
    public static final int idp_663 = 0x7f0b0320;
    public static final int idp_664 = 0x7f0b0321;
    public static final int idp_665 = 0x7f0b0322;
    public static final int idp_666 = 0x7f0b0323;
    public static final int idp_667 = 0x7f0b0324;
    public static final int idp_668 = 0x7f0b0325;
    public static final int idp_669 = 0x7f0b0326;
    public static final int idp_670 = 0x7f0b0328;
    public static final int idp_671 = 0x7f0b0329;
    public static final int idp_672 = 0x7f0b032a;
    public static final int idp_673 = 0x7f0b032b;
    public static final int idp_674 = 0x7f0b032c;
    public static final int idp_675 = 0x7f0b032d;
    public static final int idp_676 = 0x7f0b032e;
    public static final int idp_677 = 0x7f0b032f;
    public static final int idp_678 = 0x7f0b0330;
    public static final int idp_679 = 0x7f0b0331;
    public static final int idp_680 = 0x7f0b0333;
    public static final int idp_681 = 0x7f0b0334;
    public static final int idp_682 = 0x7f0b0335;
    public static final int idp_683 = 0x7f0b0336;
    public static final int idp_684 = 0x7f0b0337;
    public static final int idp_685 = 0x7f0b0338;
    public static final int idp_686 = 0x7f0b0339;
    public static final int idp_687 = 0x7f0b033a;
    public static final int idp_688 = 0x7f0b033b;
    public static final int idp_689 = 0x7f0b033c;
    public static final int idp_690 = 0x7f0b033e;
    public static final int idp_691 = 0x7f0b033f;
    public static final int idp_692 = 0x7f0b0340;
    public static final int idp_693 = 0x7f0b0341;
    public static final int idp_694 = 0x7f0b0342;
    public static final int idp_695 = 0x7f0b0343;
    public static final int idp_696 = 0x7f0b0344;
    public static final int idp_697 = 0x7f0b0345;
    public static final int idp_698 = 0x7f0b0346;
    public static final int idp_699 = 0x7f0b0347;
    /**
     * idp_700 = 0x034a is idp_7 (0x0348) + 2, with idp_70 = 0x0349 between them.
     */
    public static final int idp_700 = 0x7f0b034a;

    // ── 701 – 812 ─────────────────────────────────────────────────────────────
    public static final int idp_701 = 0x7f0b034b;
    public static final int idp_702 = 0x7f0b034c;
    public static final int idp_703 = 0x7f0b034d;
    public static final int idp_704 = 0x7f0b034e;
    public static final int idp_705 = 0x7f0b034f;
    public static final int idp_706 = 0x7f0b0350;
    public static final int idp_707 = 0x7f0b0351;
    public static final int idp_708 = 0x7f0b0352;
    public static final int idp_709 = 0x7f0b0353;
    public static final int idp_710 = 0x7f0b0355;
    public static final int idp_711 = 0x7f0b0356;
    public static final int idp_712 = 0x7f0b0357;
    public static final int idp_713 = 0x7f0b0358;
    public static final int idp_714 = 0x7f0b0359;
    public static final int idp_715 = 0x7f0b035a;
    public static final int idp_716 = 0x7f0b035b;
    public static final int idp_717 = 0x7f0b035c;
    public static final int idp_718 = 0x7f0b035d;
    public static final int idp_719 = 0x7f0b035e;
    public static final int idp_720 = 0x7f0b0360;
    public static final int idp_721 = 0x7f0b0361;
    public static final int idp_722 = 0x7f0b0362;
    public static final int idp_723 = 0x7f0b0363;
    public static final int idp_724 = 0x7f0b0364;
    public static final int idp_725 = 0x7f0b0365;
    public static final int idp_726 = 0x7f0b0366;
    public static final int idp_727 = 0x7f0b0367;
    public static final int idp_728 = 0x7f0b0368;
    public static final int idp_729 = 0x7f0b0369;
    public static final int idp_730 = 0x7f0b036b;
    public static final int idp_731 = 0x7f0b036c;
    public static final int idp_732 = 0x7f0b036d;
    public static final int idp_733 = 0x7f0b036e;
    public static final int idp_734 = 0x7f0b036f;
    public static final int idp_735 = 0x7f0b0370;
    public static final int idp_736 = 0x7f0b0371;
    public static final int idp_737 = 0x7f0b0372;
    public static final int idp_738 = 0x7f0b0373;
    public static final int idp_739 = 0x7f0b0374;
    public static final int idp_740 = 0x7f0b0376;
    public static final int idp_741 = 0x7f0b0377;
    public static final int idp_742 = 0x7f0b0378;
    public static final int idp_743 = 0x7f0b0379;
    public static final int idp_744 = 0x7f0b037a;
    public static final int idp_745 = 0x7f0b037b;
    public static final int idp_746 = 0x7f0b037c;
    public static final int idp_747 = 0x7f0b037d;
    public static final int idp_748 = 0x7f0b037e;
    public static final int idp_749 = 0x7f0b037f;
    public static final int idp_750 = 0x7f0b0381;
    public static final int idp_751 = 0x7f0b0382;
    public static final int idp_752 = 0x7f0b0383;
    public static final int idp_753 = 0x7f0b0384;
    public static final int idp_754 = 0x7f0b0385;
    public static final int idp_755 = 0x7f0b0386;
    public static final int idp_756 = 0x7f0b0387;
    public static final int idp_757 = 0x7f0b0388;
    public static final int idp_758 = 0x7f0b0389;
    public static final int idp_759 = 0x7f0b038a;
    public static final int idp_760 = 0x7f0b038c;
    public static final int idp_761 = 0x7f0b038d;
    public static final int idp_762 = 0x7f0b038e;
    public static final int idp_763 = 0x7f0b038f;
    public static final int idp_764 = 0x7f0b0390;
    public static final int idp_765 = 0x7f0b0391;
    public static final int idp_766 = 0x7f0b0392;
    public static final int idp_767 = 0x7f0b0393;
    public static final int idp_768 = 0x7f0b0394;
    public static final int idp_769 = 0x7f0b0395;
    public static final int idp_770 = 0x7f0b0397;
    public static final int idp_771 = 0x7f0b0398;
    public static final int idp_772 = 0x7f0b0399;
    public static final int idp_773 = 0x7f0b039a;
    public static final int idp_774 = 0x7f0b039b;
    public static final int idp_775 = 0x7f0b039c;
    public static final int idp_776 = 0x7f0b039d;
    public static final int idp_777 = 0x7f0b039e;
    public static final int idp_778 = 0x7f0b039f;
    public static final int idp_779 = 0x7f0b03a0;
    public static final int idp_780 = 0x7f0b03a2;
    public static final int idp_781 = 0x7f0b03a3;
    public static final int idp_782 = 0x7f0b03a4;
    public static final int idp_783 = 0x7f0b03a5;
    public static final int idp_784 = 0x7f0b03a6;
    public static final int idp_785 = 0x7f0b03a7;
    public static final int idp_786 = 0x7f0b03a8;
    public static final int idp_787 = 0x7f0b03a9;
    public static final int idp_788 = 0x7f0b03aa;
    public static final int idp_789 = 0x7f0b03ab;
    public static final int idp_790 = 0x7f0b03ad;
    public static final int idp_791 = 0x7f0b03ae;
    public static final int idp_792 = 0x7f0b03af;
    public static final int idp_793 = 0x7f0b03b0;
    public static final int idp_794 = 0x7f0b03b1;
    public static final int idp_795 = 0x7f0b03b2;
    public static final int idp_796 = 0x7f0b03b3;
    public static final int idp_797 = 0x7f0b03b4;
    public static final int idp_798 = 0x7f0b03b5;
    public static final int idp_799 = 0x7f0b03b6;
    /**
     * idp_800 = 0x03b9 follows idp_8 = 0x03b7 and idp_80 = 0x03b8, and the 800s then run
     * consecutively to idp_809 = 0x03c2.
     */
    public static final int idp_800 = 0x7f0b03b9;
    public static final int idp_801 = 0x7f0b03ba;
    public static final int idp_802 = 0x7f0b03bb;
    public static final int idp_803 = 0x7f0b03bc;
    public static final int idp_804 = 0x7f0b03bd;
    public static final int idp_805 = 0x7f0b03be;
    public static final int idp_806 = 0x7f0b03bf;
    public static final int idp_807 = 0x7f0b03c0;
    public static final int idp_808 = 0x7f0b03c1;
    public static final int idp_809 = 0x7f0b03c2;
    /**
     * idp_810 = 0x03c4 follows idp_81 = 0x03c3 rather than idp_809 = 0x03c2, because "idp_81" is a
     * prefix of "idp_810" and so sorts first.
     */
    public static final int idp_810 = 0x7f0b03c4;
    public static final int idp_811 = 0x7f0b03c5;
    /**
     * idp_812 = 0x03c6 is the last three-digit name, and the next code, 0x03c7, belongs to idp_82,
     * which is listed far above. Under this scheme a new idp_813 would take 0x03c7 and move idp_82
     * through idp_99 up by one. Every class that inlined those values would then need recompiling.
     */
    public static final int idp_812 = 0x7f0b03c6;

    /**
     * The private constructor replaces the implicit public one, so no code outside the class can
     * create an instance; every member is static and needs no instance.
     */
    private R$dimen() {
    }
}
