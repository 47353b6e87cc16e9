/*
 * Turns reference strings into Reference objects for a given core, and builds internal endpoint
 * references from explicit pc sets. Parsing splits off an optional core prefix and then splits the
 * remainder on commas into a trail and a base, each parsed by ReferenceTypeFactory for the same
 * core.
 */
package com.velvenex.xta.core.engine.references;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.types.EndpointPcReference;
import com.velvenex.xta.core.engine.references.types.ReferenceType;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory.ReferenceClass;

import java.util.Set;

public class ReferenceFactory
{
	public static final String CORE_ID_SEPARATOR = "::";

	public static Reference createReference(String refString, ReferenceClass refClass, CoreId id)
	{
		String coreIdString = null;
		String ref = refString;

		// Only a split into exactly two parts is read as a prefix. A prefix that differs from this
		// core's reference yields an error reference type for this core. With no separator, or
		// with more than one, the whole string is parsed as it is.
		String[] parts = refString.split(CORE_ID_SEPARATOR);
		if (parts.length == 2)
		{
			if (!id.getCoreReference().equals(parts[0]))
			{
				return new Reference(null, ReferenceTypeFactory.createErrorReferenceType(refString, id));
			}

			coreIdString = parts[0];
			ref = parts[1];
		}

		// The last comma-separated part becomes the base, using the requested class. The earlier
		// parts become the trail in order, using ReferenceClass.ANY. For example, "x,y,z" gives
		// the trail [x, y] and the base z.
		parts = ref.split(",");
		ReferenceType base =
			ReferenceTypeFactory.createReferenceType(parts[parts.length - 1], refClass, id);
		Reference result = new Reference(coreIdString, base);
		for (int i = 0; i < parts.length - 1; ++i)
		{
			result.addToBackTrail(
				ReferenceTypeFactory.createReferenceType(parts[i], ReferenceClass.ANY, id));
		}

		return result;
	}

	/**
	 * The result has no prefix string, takes the endpoint's core id and pc set, and reuses the
	 * endpoint reference's trail element objects directly.
	 */
	public static Reference createReference(Reference refToEndpoint, Set<Long> pcs)
	{
		EndpointPcReference ep = new EndpointPcReference("INTERNAL", pcs, refToEndpoint.getCoreId());
		Reference result = new Reference(null, ep);
		for (ReferenceType pp : refToEndpoint.getBackTrail())
		{
			result.addToBackTrail(pp);
		}

		return result;
	}
}
