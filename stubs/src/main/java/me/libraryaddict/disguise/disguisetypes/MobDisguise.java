// Stand-in for LibsDisguises: a disguise as a mob.
package me.libraryaddict.disguise.disguisetypes;

public class MobDisguise extends Disguise {

	public MobDisguise(DisguiseType type) {
		super(type);
	}
}
