/*
 * Runs one step of a reverse-geocoding lookup for CoordinateFormatter, in one of two modes fixed
 * by which constructor built it. Kind 0 resolves the coordinates to an address line on whatever
 * thread runs it, then posts a CoordinateFormatter.Result to CoordinateFormatter.MAIN; the result
 * carries the generation, the original address and the attempt count. Kind 1 is a retry: if its
 * generation still equals the owner's requestSeq, it submits a fresh kind 0 task to
 * CoordinateFormatter.BG with the attempt count raised by one.
 */
package unnamed;

import android.content.Context;

public final class GeocodeTask implements Runnable {
	public final double latitude;
	public final double longitude;
	public final String address;
	public final int generation;
	public final CoordinateFormatter owner;
	public final int attempt;
	/**
	 * 0 performs the lookup and posts its result; 1 schedules a retry lookup.
	 */
	public final int kind;

	/**
	 * Both constructors take the same values and differ only in parameter order, so the argument
	 * order alone decides whether the task looks up or retries.
	 */
	public GeocodeTask(final CoordinateFormatter owner, final double latitude, final double longitude, final int generation, final String address, final int attempt) {
		this.kind = 0;
		this.owner = owner;
		this.latitude = latitude;
		this.longitude = longitude;
		this.generation = generation;
		this.address = address;
		this.attempt = attempt;
	}

	public GeocodeTask(final CoordinateFormatter owner, final int generation, final double latitude, final double longitude, final String address, final int attempt) {
		this.kind = 1;
		this.owner = owner;
		this.generation = generation;
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
		this.attempt = attempt;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				final CoordinateFormatter owner = this.owner;
				final Context context = owner.context;
				final double latitude = this.latitude;
				final double longitude = this.longitude;
				final String formattedAddressLine = CoordinateFormatter.reverseGeocode(latitude, longitude, context);
				CoordinateFormatter.MAIN.post(new CoordinateFormatter.Result(owner, this.generation, this.address,
						formattedAddressLine, latitude, longitude, this.attempt));
				break;
			}
			default: {
				// Retries the lookup only while this generation is still the latest one
				final CoordinateFormatter owner2 = this.owner;
				if (this.generation == owner2.requestSeq) {
					final int nextAttempt = this.attempt + 1;
					final double latitude2 = this.latitude;
					final double longitude2 = this.longitude;
					final String address = this.address;
					final int generation = this.generation;
					// This uses the first constructor, so the resubmitted task does the lookup
					// itself rather than scheduling yet another retry.
					final GeocodeTask geocodeTask = new GeocodeTask(owner2, latitude2, longitude2, generation, address, nextAttempt);
					CoordinateFormatter.BG.execute(geocodeTask);
				}
				break;
			}
		}
	}
}
