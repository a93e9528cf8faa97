// Stand-in for the Bukkit server API: a snapshot of a sign's four lines, written back by update().
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines;

	Sign(Block block, String[] lines) {
		super(block);
		this.lines = lines;
	}

	public String[] getLines() {
		return lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		Block b = getBlock();
		if (b.lines == null) {
			return false;
		}
		for (int i = 0; i < 4; i++) {
			b.lines[i] = lines[i] == null ? "" : lines[i];
		}
		return true;
	}
}
