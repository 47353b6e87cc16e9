/*
 * Histogram of execution-time probabilities over BUCKET_COUNT equal-width buckets spanning
 * m_lowest to m_highest cycles. Sequential composition (add) convolves two distributions, and
 * merge overlays alternatives on a shared range. repeat uses add to build the distribution of
 * several back-to-back runs. An infinite distribution drops its buckets and makes any combination
 * that includes it infinite.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.xta.core.console.Console;

import java.util.Collection;
import java.util.List;

/**
 * Probability of each time to execute a path
 */
public class TimeDistributionBuckets {
	public static final int BUCKET_COUNT = 160;
	/**
	 * Index i stands for the time m_lowest + i * (m_highest - m_lowest) / (BUCKET_COUNT - 1), so
	 * bucket 0 is the lowest time and the last bucket is the highest.
	 */
	private double[] m_buckets = new double[TimeDistributionBuckets.BUCKET_COUNT];
	private double m_lowest;
	private double m_highest;

	private boolean m_isInfinite = false;

	public TimeDistributionBuckets(TimeDistributionBuckets other) {
		for (int i = 0; i < TimeDistributionBuckets.BUCKET_COUNT; i++) {
			m_buckets[i] = other.m_buckets[i];
		}

		m_isInfinite = other.m_isInfinite;
		m_lowest = other.m_lowest;
		m_highest = other.m_highest;
	}

	/**
	 * A single-point distribution: lowest equals highest, and timeToBucket maps the time to bucket
	 * 0 with probability 1.
	 */
	public TimeDistributionBuckets(long executionTime) {
		m_lowest = executionTime;
		m_highest = executionTime;
		m_buckets[timeToBucket(executionTime)] = 1;
		m_isInfinite = false;
	}

	// Create an empty bucket
	public TimeDistributionBuckets() {
		m_isInfinite = false;
	}

	/**
	 * Scales the buckets so they sum to 1; infinite distributions have no buckets to scale.
	 */
	private void normalise() {
		if (m_isInfinite) {
			return;		// Infinite already normalised
		}

		double total = 0;
		for (int i = 0; i < TimeDistributionBuckets.BUCKET_COUNT; i++) {
			total += m_buckets[i];
		}

		for (int i = 0; i < TimeDistributionBuckets.BUCKET_COUNT; i++) {
			m_buckets[i] = m_buckets[i] / total;
		}
	}

	public void add(List<TimeDistributionBuckets> toCombine) {
		// With more than two entries, the entries are folded pairwise into fresh objects and the
		// result is copied in. With a single entry, the loop does not run and this object ends up
		// sharing that entry's array. At least one entry is expected.
		if (toCombine.size() == 2) {
			TimeDistributionBuckets lhs = toCombine.get(0);
			TimeDistributionBuckets rhs = toCombine.get(1);

			add(lhs, rhs);
		} else {
			TimeDistributionBuckets accum = toCombine.get(0);
			for (int i = 1; i < toCombine.size(); i++) {
				TimeDistributionBuckets newAccum = new TimeDistributionBuckets();
				newAccum.add(accum, toCombine.get(i));
				accum = newAccum;
			}

			this.m_buckets = accum.m_buckets;
			this.m_lowest = accum.m_lowest;
			this.m_highest = accum.m_highest;
			this.m_isInfinite = accum.m_isInfinite;
			m_buckets = accum.m_buckets;

			normalise();
		}
	}

	public void add(TimeDistributionBuckets lhs, TimeDistributionBuckets rhs) {
		// Add values
		if (lhs.isInfinite() || rhs.isInfinite()) {
			setInfinite();

			// Have to do this afterwards, as setInfinite discards the buckets
			m_buckets = new double[TimeDistributionBuckets.BUCKET_COUNT];
			return;
		}

		// The range of a sum is the sum of the ranges.
		m_lowest = lhs.m_lowest + rhs.m_lowest;
		m_highest = lhs.m_highest + rhs.m_highest;

		// Convolution: every pair of buckets adds its times, and the product of their
		// probabilities lands in the bucket for that sum. For single points at 5 and 7, the range
		// becomes 12..12 and all the mass goes to bucket 0.
		for (int i = 0; i < TimeDistributionBuckets.BUCKET_COUNT; i++) {
			for (int j = 0; j < TimeDistributionBuckets.BUCKET_COUNT; j++) {
				double newTime = lhs.bucketToTime(i) + rhs.bucketToTime(j);
				int lookupIndex = timeToBucket(newTime);

				if (lookupIndex < 0 || lookupIndex >= TimeDistributionBuckets.BUCKET_COUNT) {
					int breakHere = timeToBucket(newTime);
				}

				m_buckets[lookupIndex] += (lhs.m_buckets[i] * rhs.m_buckets[j]);
			}
		}

		normalise();
	}

	public void merge(Collection<TimeDistributionBuckets> toCombine) {
		for (TimeDistributionBuckets bucket : toCombine) {
			if (bucket.isInfinite()) {
				setInfinite();
				m_buckets = new double[TimeDistributionBuckets.BUCKET_COUNT];
				return;
			}
		}

		// This is non-optimal in that the histograms are now very badly represented,
		// and the resolution could be improved.
		m_lowest = Double.MAX_VALUE;
		m_highest = 0;
		for (TimeDistributionBuckets bucket : toCombine) {
			m_lowest = Math.min(bucket.m_lowest, m_lowest);
		}
		for (TimeDistributionBuckets bucket : toCombine) {
			m_highest = Math.max(bucket.m_highest, m_highest);
		}

		// Iterate through each bucket
		for (int i = 0; i < TimeDistributionBuckets.BUCKET_COUNT; i++) {
			// Iterate through buckets in this histogram and add into new one
			for (TimeDistributionBuckets bucket : toCombine) {
				// Each input's bucket i is moved to the bucket covering the same time on the
				// combined, wider range.
				m_buckets[timeToBucket(bucket.bucketToTime(i))] += bucket.m_buckets[i];
			}
		}

		normalise();
	}

	private double bucketToTime(long index) {
		// For range 10..169 the width is 159 / 159 = 1, so index 10 maps to time 20.
		double bucketWidth = (m_highest - m_lowest) / (TimeDistributionBuckets.BUCKET_COUNT - 1);

		return m_lowest + (bucketWidth * index);
	}

	private int timeToBucket(double time) {
		double totalWidth = m_highest - m_lowest;
		double offset = time - m_lowest;

		// Returning early avoids dividing zero by zero when lowest equals highest, which is the
		// single-point case.
		if (offset == 0) {
			return 0;
		}

		// Truncates toward zero; for range 10..169, time 20 gives 10 / 159 * 159 = bucket 10.
		return (int) ((offset / totalWidth) * (TimeDistributionBuckets.BUCKET_COUNT - 1));
	}

	public void setInfinite() {
		m_buckets = null;
		m_isInfinite = true;
	}

	public boolean isInfinite() {
		return m_isInfinite;
	}

	/**
	 * Exponentiation by squaring over the binary digits of numRepeats. For 5 (binary 101), product
	 * takes the 1x distribution, buckets squares to 2x and then 4x, and the final product is 1x +
	 * 4x = 5x. buckets is replaced by a fresh object on each round, so a product that shares it is
	 * not changed later.
	 */
	public void repeat(long numRepeats) {
		TimeDistributionBuckets buckets = new TimeDistributionBuckets(this);
		TimeDistributionBuckets product = null;

		while (numRepeats > 0) {
			if ((numRepeats % 2) != 0) {
				TimeDistributionBuckets newSum = new TimeDistributionBuckets();
				if (product == null) {
					newSum = buckets;
				} else {
					newSum.add(product, buckets);
				}

				product = newSum;
			}

			// Create new buckets squared
			TimeDistributionBuckets squareBuckets = new TimeDistributionBuckets();
			squareBuckets.add(buckets, buckets);
			buckets = squareBuckets;

			numRepeats >>= 1;
		}

		this.m_buckets = product.m_buckets;
		this.m_highest = product.m_highest;
		this.m_isInfinite = product.m_isInfinite;
		this.m_lowest = product.m_lowest;
		normalise();
	}

	public void print(Console console) {
		// The range goes to standard output, while the per-bucket lines go to the given console as
		// time, tab, probability.
		System.out.println(m_lowest + " " + m_highest);
		double val = m_lowest;
		double incr = (m_highest - m_lowest) / (TimeDistributionBuckets.BUCKET_COUNT - 1);
		for (double probability : m_buckets) {
			console.display(val + "\t" + probability + "\n");
			val += incr;
		}
	}

	public double getBucket(int index) {
		return m_buckets[index];
	}

	public double getMaxBucket() {
		double max = 0;
		for (double bucket : m_buckets) {
			max = Math.max(max, bucket);
		}
		return max;
	}

	public long getLowestBucketCycles() {
		// Truncates the fractional cycles.
		return (long) m_lowest;
	}

	public long getHighestBucketCycles() {
		return (long) m_highest;
	}
}
