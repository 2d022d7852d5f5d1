package com.melvadex.libsmileid.net.model.idValidation.fullData;

import java.io.Serializable;

/**
 * Base of the per-country "full data" records an id validation returns.
 */
public abstract class BaseFullData implements Serializable {
}
