/*
 * Immutable scan settings made only through the nested builder, whose build passes its defaults
 * (limit 1, strict and verbose off) to the private constructor; equality and hashing both use all
 * three fields.
 */
package app.scan;

import com.google.common.base.Objects;

public class ScanOptions {
    private final int limit;
    private final boolean strict;
    private final boolean verbose;

    public static class ScanOptionsBuilder {
        private int limit = 1;
        private boolean strict = false;
        private boolean verbose = false;

        public ScanOptions build() {
            return new ScanOptions(limit, strict, verbose);
        }
    }

	private ScanOptions(int limit, boolean strict, boolean verbose) {
		this.limit = limit;
		this.strict = strict;
		this.verbose = verbose;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof ScanOptions)) {
			return false;
		}

		ScanOptions other = (ScanOptions) obj;

		return other.limit == limit &&
			other.verbose == verbose &&
			other.strict == strict;
	}

	@Override
	public int hashCode() {
		// Guava's Objects.hashCode hashes the same three fields that equals compares, so equal
		// options always share a hash code; the field order differs from equals but does not
		// matter.
		return Objects.hashCode(limit, verbose, strict);
	}
}
