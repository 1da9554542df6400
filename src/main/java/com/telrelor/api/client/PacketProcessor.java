package com.telrelor.api.client;

/**
 * Base of every reply-line parser. The extract helpers never throw: a missing, empty or
 * unparseable field gives the same "no value" the model fields start with (-1, NaN, 0, "").
 */
public abstract class PacketProcessor {

	protected VelbevexClient mClient = null;
	protected VelbevexHttpRequestListener mListener = null;

	public PacketProcessor(VelbevexClient client) {
		mClient = client;
	}

	public void setListener(VelbevexHttpRequestListener listener) {
		mListener = listener;
	}

	public abstract boolean isValid(String[] parsed);

	public abstract void process(String[] parsed) throws Exception;

	protected int extractInt(String[] parsed, int index) {
		try {
			return Integer.parseInt(parsed[index]);
		} catch (Exception e) {
			return -1;
		}
	}

	protected long extractLong(String[] parsed, int index) {
		try {
			return Long.parseLong(parsed[index]);
		} catch (Exception e) {
			return 0;
		}
	}

	protected float extractFloat(String[] parsed, int index) {
		try {
			return Float.parseFloat(parsed[index]);
		} catch (Exception e) {
			return Float.NaN;
		}
	}

	protected String extractString(String[] parsed, int index) {
		return index < parsed.length ? parsed[index] : "";
	}
}
