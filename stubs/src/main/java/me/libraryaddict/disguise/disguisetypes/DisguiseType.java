// Stand-in for LibsDisguises: the mobs one can be disguised as.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	CHICKEN, PIG, COW
}
