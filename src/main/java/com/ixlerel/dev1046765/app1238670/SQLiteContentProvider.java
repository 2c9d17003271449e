/*
 * Abstract ContentProvider base that keeps a per-thread transaction flag.
 */
package com.ixlerel.dev1046765.app1238670;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
	private final ThreadLocal<Boolean> transactionActive = new ThreadLocal<Boolean>();
}
