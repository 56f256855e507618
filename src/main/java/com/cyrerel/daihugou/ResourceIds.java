package com.cyrerel.daihugou;

// resource ids.
public abstract class ResourceIds {

	/**
	 * The class is abstract and has only static fields, so it is never instantiated and each id is
	 * read by name. The fields are not final, so any assignment changes the id for every reader.
	 * Declaration order has no effect, and the interleaved Lower and Alt fields are independent of
	 * each other.
	 */
	public static int resourceIdUpperA = 2131034159;
	public static int resourceIdUpperB = 2131034160;
	public static int resourceIdUpperC = 2131034161;
	public static int resourceIdUpperD = 2131034162;
	public static int resourceIdUpperE = 2131034163;
	public static int resourceIdUpperF = 2131034164;
	public static int resourceIdUpperG = 2131034165;
	public static int resourceIdUpperH = 2131034166;
	public static int resourceIdUpperI = 2131034169;
	public static int resourceIdUpperJ = 2131034170;
	public static int resourceIdUpperK = 2131034171;
	public static int resourceIdUpperL = 2131034172;
	public static int resourceIdUpperM = 2131034173;
	public static int resourceIdUpperN = 2131034174;
	public static int resourceIdUpperO = 2131034175;
	public static int resourceIdUpperP = 2131034176;
	public static int resourceIdUpperQ = 2131034177;
	public static int resourceIdUpperR = 2131034178;
	public static int resourceIdUpperS = 2131034179;
	public static int resourceIdUpperT = 2131034180;
	public static int resourceIdUpperU = 2131034181;
	public static int resourceIdUpperV = 2131034182;
	public static int resourceIdUpperW = 2131034183;
	public static int resourceIdUpperX = 2131034184;
	public static int resourceIdUpperY = 2131034185;
	public static int resourceIdUpperZ = 2131034186;
	public static int resourceIdLowerA = 2131034114;
	public static int resourceIdAltA = 2131034199;
	public static int resourceIdLowerB = 2131034115;
	public static int resourceIdAltB = 2131034200;
	public static int resourceIdLowerC = 2131034116;
	public static int resourceIdAltC = 2131034202;
	public static int resourceIdLowerD = 2131034117;
	public static int resourceIdAltD = 2131034203;
	public static int resourceIdLowerE = 2131034118;
	public static int resourceIdAltE = 2131034204;
	public static int resourceIdLowerF = 2131034119;
	public static int resourceIdAltF = 2131034205;
	public static int resourceIdLowerG = 2131034120;
	public static int resourceIdAltG = 2131034206;
	public static int resourceIdLowerH = 2131034121;
	public static int resourceIdAltH = 2131034207;
	public static int resourceIdLowerI = 2131034122;
	public static int resourceIdAltI = 2131034208;
	public static int resourceIdLowerJ = 2131034123;
	public static int resourceIdAltJ = 2131034209;
	public static int resourceIdLowerK = 2131034124;
	public static int resourceIdAltK = 2131034210;
	public static int resourceIdLowerL = 2131034125;
	public static int resourceIdAltL = 2131034211;
	public static int resourceIdLowerM = 2131034126;
	public static int resourceIdAltM = 2131034212;
	public static int resourceIdLowerN = 2131034127;
	public static int resourceIdAltN = 2131034213;
	public static int resourceIdLowerO = 2131034128;
	public static int resourceIdAltO = 2131034214;
	public static int resourceIdLowerP = 2131034129;
	public static int resourceIdLowerQ = 2131034130;
	public static int resourceIdLowerR = 2131034131;
	public static int resourceIdLowerS = 2131034151;
	public static int resourceIdLowerT = 2131034152;
	public static int resourceIdLowerU = 2131034153;
	public static int resourceIdLowerV = 2131034154;
	public static int resourceIdLowerW = 2131034155;
	public static int resourceIdLowerX = 2131034156;
	public static int resourceIdLowerY = 2131034157;
	public static int resourceIdLowerZ = 2131034158;
}
