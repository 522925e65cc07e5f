/*
 * Stand-in for the outside connection layer (com.lanronia.dbconnection); the real one is not
 * available here.
 */
package com.lanronia.dbconnection;

/**
 * A server version, ordered by its major and then its minor number.
 */
public final class ServerVersion implements Comparable<ServerVersion> {
	public static final ServerVersion V10_0 = new ServerVersion(10, 0);
	public static final ServerVersion V15_0 = new ServerVersion(15, 0);

	private final int major;
	private final int minor;

	public ServerVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	/** Reads "major[.minor[...]]", for example "15.0" or "10.2.0". */
	public static ServerVersion parse(String version) {
		String[] parts = version.trim().split("\\.");
		return new ServerVersion(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
	}

	@Override
	public int compareTo(ServerVersion other) {
		return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ServerVersion && compareTo((ServerVersion) obj) == 0;
	}

	@Override
	public int hashCode() {
		return major * 1000 + minor;
	}

	@Override
	public String toString() {
		return major + "." + minor;
	}
}
