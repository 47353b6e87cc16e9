/*
 * Converts DWARF debugging entries into DebugType objects and is the common base that gives every
 * type a byte size. fromDwarfEntry dispatches on the entry tag: base types become integer, real or
 * unknown types, and records and enumerations are built from their children. Qualifiers, arrays,
 * pointers, references, typedefs and subroutine types go through derivedTypeFromDwarfEntry, which
 * first resolves the referenced type by calling back into fromDwarfEntry. A per-thread set of
 * records under construction stops this mutual recursion from looping on self-referencing records.
 * Entries that cannot be interpreted map to the shared unknown type.
 */
package com.velvenex.libs.core.dwarfhandler.type;

import com.velvenex.libs.core.dwarfhandler.DebugLocationList;
import com.velvenex.libs.core.dwarfhandler.DebugLocations;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfEntry;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfExpression;
import org.netbeans.modules.cnd.dwarfdump.dwarf.DwarfLocationList;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.ATE;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.ORD;
import org.netbeans.modules.cnd.dwarfdump.dwarfconsts.TAG;

public abstract class DebugType {

    /**
     * Used when an array entry carries no ordering attribute.
     */
    private static final DebugArrayType.Ordering DEFAULT_ARRAY_ORDERING = DebugArrayType.Ordering.ROW_MAJOR;
    /**
     * Lower bound given to an array dimension whose entry has none.
     */
    private static final int DEFAULT_LOWER_BOUND = 0;

    /**
     * get the real type of type (i.e. not a TypedefType)
     */
    public static DebugType getTypeIgnoreTypeDefs(DebugType type) {
        // Unwraps chains of typedefs, so a typedef of a typedef of int yields the integer type; a
        // non-typedef, or null, is returned unchanged.
        while (type instanceof DebugTypedefType) {
            type = ((DebugTypedefType) type).of();
        }
        return type;
    }
    private static final EnumMap<ORD, DebugArrayType.Ordering> orderingMap = new EnumMap<ORD, DebugArrayType.Ordering>(ORD.class);
    private static final EnumMap<TAG, DebugRecordType.TYPE> recordTypeMap = new EnumMap<TAG, DebugRecordType.TYPE>(TAG.class);
    /**
     * Record entries whose members are currently being resolved on this thread.
     */
    private static final ThreadLocal<Set<DwarfEntry>> recordsInProgress = new ThreadLocal<Set<DwarfEntry>>() {
        @Override
        protected Set<DwarfEntry> initialValue() {
            // Each thread starts with its own empty set, so conversions running on different
            // threads do not see each other's records.
            return new HashSet<DwarfEntry>();
        }
    };
    /**
     * Shared target for pointers and references whose entry names no type.
     */
    private static final DebugType voidType;

    static {
        orderingMap.put(ORD.DW_ORD_col_major, DebugArrayType.Ordering.COLUMN_MAJOR);
        orderingMap.put(ORD.DW_ORD_row_major, DebugArrayType.Ordering.ROW_MAJOR);
        recordTypeMap.put(TAG.DW_TAG_class_type, DebugRecordType.TYPE.CLASS);
        recordTypeMap.put(TAG.DW_TAG_structure_type, DebugRecordType.TYPE.STRUCT);
        recordTypeMap.put(TAG.DW_TAG_union_type, DebugRecordType.TYPE.UNION);
        voidType = new DebugUnspecifiedType("void");
    }

    /**
     * A DWARF expression or location list is wrapped directly, and an Integer is treated as an
     * offset from the base address. An absent value, or any other kind, gives null.
     */
    private static DebugLocationList getLocation(DwarfEntry entry) {
        Object loc = entry.getDataMemberLocation();
        if (loc == null) {
            return null;
        }
        if (loc instanceof DwarfExpression) {
            return new DebugLocationList((DwarfExpression) loc);
        } else if (loc instanceof DwarfLocationList) {
            return new DebugLocationList((DwarfLocationList) loc);
        } else if (loc instanceof Integer) {
            return new DebugLocationList(DebugLocations.fromBaseAddressOffset((Integer) loc));
        } else {
            return null;
        }
    }

    /**
     * Nothing is cached: each call builds new objects, except for the shared unknown instance, so
     * the same entry reached twice yields two separate type objects.
     */
    public static DebugType fromDwarfEntry(DwarfEntry entry) {
        TAG tag = entry.getKind();

        Long byteSize;
        String name;
        switch (tag) {
            case DW_TAG_base_type:
                ATE encoding;

                encoding = entry.getEncoding();

                // A base type without an encoding cannot be classified.
                if (encoding == null) {
                    return DebugUnknownType.getInstance();
                } else {
                    switch (encoding) {
                        case DW_ATE_signed:
                        case DW_ATE_signed_char:
                        case DW_ATE_unsigned:
                        case DW_ATE_unsigned_char:
                            // Signedness and the char flag are read from the four encodings; for
                            // example, DW_ATE_unsigned_char gives an unsigned char type.
                            boolean isSigned = encoding == ATE.DW_ATE_signed
                                    || encoding == ATE.DW_ATE_signed_char;
                            boolean isChar = encoding == ATE.DW_ATE_signed_char
                                    || encoding == ATE.DW_ATE_unsigned_char;

                            byteSize = entry.getByteSize();

                            name = entry.getName();
                            if (name == null) {
                                name = "";
                            }

                            // A missing size makes the type unknown rather than guessed; a present
                            // size is narrowed from long to int.
                            if (byteSize == null) {
                                return DebugUnknownType.getInstance();
                            } else {
                                return new DebugIntegerType(name, isSigned, byteSize.intValue(), isChar);
                            }
                        case DW_ATE_float:
                            byteSize = entry.getByteSize();

                            name = entry.getName();
                            if (name == null) {
                                name = "";
                            }

                            if (byteSize == null) {
                                return DebugUnknownType.getInstance();
                            } else {
                                return new DebugRealType(name, byteSize.intValue());
                            }
                        // Any other encoding, such as boolean, has no representation here and
                        // becomes unknown.
                        default:
                            return DebugUnknownType.getInstance();
                    }
                }
            case DW_TAG_structure_type:
            case DW_TAG_union_type:
            case DW_TAG_class_type:
                name = entry.getName();

                DebugRecordType.TYPE recordType = recordTypeMap.get(tag);

                List<DwarfEntry> children = entry.getChildren();

                List<DebugMember> members = new ArrayList<DebugMember>();

                String childName;
                DebugType memberType;
                DebugLocationList memberLocation;
                // A record that refers back to itself while its members are resolved is unknown
                // at the inner reference.
                Set<DwarfEntry> inProgress = recordsInProgress.get();
                // The entry is registered before any member is converted. A member whose type
                // leads back to this same record, as in struct node { struct node *next; },
                // therefore gets a pointer to the unknown type instead of recursing forever.
                if (!inProgress.add(entry)) {
                    return DebugUnknownType.getInstance();
                }
                try {
                    for (DwarfEntry child : children) {
                        // Only data members are kept, and other children are skipped.
                        if (!TAG.DW_TAG_member.equals(child.getTag())) {
                            continue;
                        }

                        childName = child.getName();
                        if (childName == null) {
                            childName = "";
                        }

                        DwarfEntry dwarfMemberType = child.getDwarfType();
                        if (dwarfMemberType == null) {
                            memberType = DebugUnknownType.getInstance();
                        } else {
                            memberType = fromDwarfEntry(dwarfMemberType);
                        }

                        memberLocation = getLocation(child);

                        members.add(new DebugMember(childName, memberType, memberLocation));
                    }
                } finally {
                    // Removing in finally keeps an exception during member conversion from leaving
                    // the record marked, which would make later conversions of it on this thread
                    // return unknown.
                    inProgress.remove(entry);
                }

                byteSize = entry.getByteSize();

                int byteSizeVal;
                // -1 marks an unknown size, matching the getByteSize contract.
                if (byteSize == null) {
                    byteSizeVal = -1;
                } else {
                    byteSizeVal = byteSize.intValue();
                }

                return new DebugRecordType(name, recordType, members, byteSizeVal);
            case DW_TAG_enumeration_type:
                name = entry.getName();

                children = entry.getChildren();

                List<DebugEnumerator> enumerators = new ArrayList<DebugEnumerator>();

                Long value;
                boolean error = false;
                // Every child is treated as an enumerator. One lacking a name or constant value
                // abandons the whole enumeration, and the break below leaves the switch, so the
                // method returns the unknown type.
                for (DwarfEntry child : children) {
                    childName = child.getName();
                    value = child.getConstValue();
                    if (childName == null || value == null) {
                        error = true;
                        break;
                    }
                    enumerators.add(new DebugEnumerator(childName, value));
                }
                if (error) {
                    break;
                }

                DwarfEntry dwarfUnderlyingType = entry.getDwarfType();

                DebugType underlyingType = null;
                if (dwarfUnderlyingType != null) {
                    // With no underlying type, DebugEnumType falls back to signed and 4 bytes.
                    underlyingType = fromDwarfEntry(dwarfUnderlyingType);
                }

                return new DebugEnumType(name, enumerators, underlyingType);
            case DW_TAG_unspecified_type:
                name = entry.getName();
                return new DebugUnspecifiedType(name);
            case DW_TAG_typedef:
            case DW_TAG_const_type:
            case DW_TAG_packed_type:
            case DW_TAG_restrict_type:
            case DW_TAG_volatile_type:
            case DW_TAG_array_type:
            case DW_TAG_pointer_type:
            case DW_TAG_reference_type:
            case DW_TAG_subroutine_type:
                return DebugType.derivedTypeFromDwarfEntry(entry);
            default:
                break;
        }
        // Unhandled tags and enumerations with incomplete enumerators end up here.
        return DebugUnknownType.getInstance();
    }

    /**
     * The wrapped type is resolved first, or set to unknown when the entry has no type attribute.
     * A non-empty entry name then wraps the result in a DebugTypedefType.
     */
    private static DebugType derivedTypeFromDwarfEntry(DwarfEntry entry) {

        DebugType of;

        DwarfEntry dwarfOf = entry.getDwarfType();
        if (dwarfOf != null) {
            of = fromDwarfEntry(dwarfOf);
        } else {
            of = DebugUnknownType.getInstance();
        }

        DebugType retval = null;
        switch (entry.getKind()) {
            default:
                // With assertions disabled, control falls through to the typedef case, so any
                // other tag yields the wrapped type.
                assert false; // internal error, should only call this method for the above enumerated values

            case DW_TAG_typedef:
                // The alias itself comes from the name check after the switch, which wraps of in a
                // DebugTypedefType.
                retval = of;
                break;

            // Qualifiers are dropped, so an unnamed const int entry becomes the plain integer
            // type.
            case DW_TAG_const_type:
            case DW_TAG_packed_type:
            case DW_TAG_restrict_type:
            case DW_TAG_volatile_type:
                // TODO remember modifiers
                retval = of;
                break;


            case DW_TAG_array_type:
                ORD dwarfOrdering = entry.getOrdering();
                DebugArrayType.Ordering ordering;
                if (dwarfOrdering == null) {
                    ordering = DEFAULT_ARRAY_ORDERING;
                } else {
                    ordering = orderingMap.get(dwarfOrdering);
                }

                List<DwarfEntry> children = entry.getChildren();

                List<DebugArrayDimension> dimensions = new ArrayList<DebugArrayDimension>(children.size());

                // Each child becomes one dimension, in the order the children appear.
                for (DwarfEntry child : children) {
                    Long lowerBoundAttr = child.getLowerBound();
                    long lowerBound;
                    if (lowerBoundAttr != null) {
                        lowerBound = lowerBoundAttr.longValue();
                    } else {
                        lowerBound = DEFAULT_LOWER_BOUND;
                    }

                    // An explicit upper bound wins, and otherwise a count gives the inclusive
                    // bound. For example, lower 0 and count 10 give upper 9, which DebugArrayType
                    // turns back into 9 - 0 + 1 = 10 elements; with neither attribute the
                    // dimension is unbounded.
                    Long upperBoundAttr = child.getUpperBound();
                    Long upperBound;
                    if (upperBoundAttr != null) {
                        upperBound = upperBoundAttr.longValue();
                    } else {
                        Long countAttr = child.getCount();
                        if (countAttr != null) {
                            // the count is the number of elements, the upper bound is inclusive
                            upperBound = lowerBound + countAttr.longValue() - 1;
                        } else {
                            // unbound
                            upperBound = null;
                        }
                    }

                    // A zero lower bound with no upper bound reuses the shared unbounded
                    // dimension.
                    dimensions.add(DebugArrayDimension.getDimension(lowerBound, upperBound));
                }

                retval = new DebugArrayType(of, ordering, dimensions);
                break;

            case DW_TAG_pointer_type:
            case DW_TAG_reference_type:

                // TODO consider actual size of pointer

                boolean isRef = TAG.DW_TAG_reference_type.equals(entry.getKind());
                // dwarfOf is tested rather than of, because of has already been set to the unknown
                // type when the entry names no target.
                if (dwarfOf == null) {
                    // dwarfOf might be null, in which case we assume a TypeDef of
                    // void* in C++
                    of = voidType;
                }
                retval = new DebugPointerType(of, isRef);
                break;
            case DW_TAG_subroutine_type:
                children = entry.getChildren();

                List<DebugType> params = new ArrayList<DebugType>();

                boolean variadic = false;
                for (DwarfEntry child : children) {
                    // An unspecified-parameters child marks the function as variadic and ends the
                    // scan, so any children after it are ignored.
                    if (TAG.DW_TAG_unspecified_parameters.equals(child.getTag())) {
                        variadic = true;
                        break;
                    } else if (TAG.DW_TAG_formal_parameter.equals(child.getTag())) {
                        DwarfEntry dwarfParamType = child.getDwarfType();
                        if (dwarfParamType == null) {
                            params.add(DebugUnknownType.getInstance());
                        } else {
                            params.add(fromDwarfEntry(dwarfParamType));
                        }
                    } else {
                        // Children that are neither kind still take a parameter slot, as unknown.
                        params.add(DebugUnknownType.getInstance());
                    }
                }

                // Returning here skips the name wrapping below, so a named subroutine type is
                // never wrapped in a typedef.
                return new DebugFunctionType(of, params, variadic);
        }

        if (retval == null) {
            retval = DebugUnknownType.getInstance();
        }

        // add typedef if we have a name
        String name = entry.getName();
        // A named entry, such as a typedef named size_t, is wrapped so that it prints that name
        // while its byte size still comes from the wrapped type. Named pointers, arrays and
        // qualifiers are wrapped the same way.
        if (name != null && name.length() > 0) {
            retval = new DebugTypedefType(retval, name, entry);
        }

        return retval;
    }

    /**
     *
     * @return the size of a type in bytes or -1, if size not known.
     */
    public abstract int getByteSize();
}
