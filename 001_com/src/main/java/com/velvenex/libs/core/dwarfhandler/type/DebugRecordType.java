/*
 * Struct, union or class type holding its name, its kind, a copy of its member list and its byte
 * size, which DebugType sets to -1 when unknown.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import java.util.ArrayList;
import java.util.List;

public class DebugRecordType extends DebugType {

	public static enum TYPE {
		STRUCT, UNION, CLASS;
	};

	private String name;
	private TYPE type;
	private List<DebugMember> members;
	private int byteSize;

	public DebugRecordType(String name, TYPE type, List<DebugMember> members,
	        int byteSize) {
		this.name = name;
		this.type = type;
		this.members = new ArrayList<DebugMember>(members);
		this.byteSize = byteSize;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The kind keyword comes first, and an absent or empty name prints as "{...}", so an
		// anonymous union gives "union {...}".
		switch (type) {
		case STRUCT:
			sb.append("struct ");
			break;
		case UNION:
			sb.append("union ");
			break;
		case CLASS:
			sb.append("class ");
			break;
		}
		if (name != null && name.length() > 0) {
			sb.append(name);
		} else {
			sb.append("{...}");
		}
		return sb.toString();
	}

	public List<DebugMember> getMembers() {
		return members;
	}

	@Override
	public int getByteSize() {
		return byteSize;
	}
}
