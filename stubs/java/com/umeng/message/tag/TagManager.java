// Stand-in for Umeng push's TagManager (com.umeng.message.tag), which no registry serves:
// it keeps the tags added to this device; no push server is told.
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

	private final Set<String> tags = new LinkedHashSet<String>();

	public synchronized Result add(String... newTags) throws Exception {
		tags.addAll(Arrays.asList(newTags));
		return new Result(tags.size());
	}

	public static class Result {
		private final int count;

		Result(int count) {
			this.count = count;
		}

		@Override
		public String toString() {
			return "status: ok, tags: " + count;
		}
	}
}
