/*
 * Names the raw sound resources that MainActivity loads into its three SoundPools, one per pool
 * role.
 */
package com.cyrerel.daihugou;

// Resource ids of the sounds MainActivity loads into its SoundPools.
public abstract class SoundResIds
{
    /**
     * Read from the generated R class once, when this class initializes.
     */
    public static int playSound = R.raw.play_sound;
    public static int roundEndSound = R.raw.bgm_sound;
    public static int effectSound = R.raw.effect_sound;
}
