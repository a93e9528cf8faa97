// Stand-in for the Bukkit server API: a written book's author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BookMeta extends ItemMeta {

	private String author;
	private List<String> pages = new ArrayList<String>();

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... add) {
		// No limits apply here, where Bukkit ignores pages past its maximum count and trims
		// overlong pages.
		pages.addAll(Arrays.asList(add));
	}

	public List<String> getPages() {
		return new ArrayList<String>(pages);
	}

	@Override
	public BookMeta clone() {
		BookMeta copy = (BookMeta) super.clone();
		copy.pages = new ArrayList<String>(pages);
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(author, ((BookMeta) o).author) && pages.equals(((BookMeta) o).pages);
	}
}
