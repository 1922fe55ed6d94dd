/*
 * Loads spreadsheet workbooks through Apache POI and keeps each one in a map keyed by path,
 * reading a file again only when its modification time is later than the time recorded at load.
 * getWorkbookColumnCount goes through that cache and takes the widest sheet, which
 * getSheetColumnCount finds as the widest row. The single shared instance means every caller
 * shares one cache, and clearCache drops all entries at once.
 */
package com.talnoro.records.fixedwidth.wizard;

import com.talnoro.files.nls.GHMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellReference;

public class CachingExcelHelper {
	private static final CachingExcelHelper s_instance = new CachingExcelHelper();

	public static CachingExcelHelper getInstance() {
		return s_instance;
	}
	
	private final Map<String, CacheEntry> m_cache = new HashMap<String, CacheEntry>();
	
	/**
	 * Returns the largest column count across all sheets, -1 for a null path and 0 for a workbook
	 * with no sheets; for sheets of 3 and 7 columns the loop gives max(max(0, 3), 7) = 7.
	 */
	public int getWorkbookColumnCount(final String workbookPath) throws InvalidFormatException, FileNotFoundException, IOException {
		if (workbookPath != null) {
			final Workbook wb = getWorkbook(workbookPath);
			int max = 0;
			for (int sheetIndex = 0; sheetIndex < wb.getNumberOfSheets(); sheetIndex++) {
				max = Math.max(max, getSheetColumnCount(wb.getSheetAt(sheetIndex)));
			}
			return max;
		}
		return -1;
	}
	
	/**
	 * The existence check runs before the cached entry is used, so a deleted file loses its entry
	 * and throws instead of handing back an old workbook.
	 */
	public Workbook getWorkbook(final String path) throws InvalidFormatException, FileNotFoundException, IOException {
		CacheEntry entry = m_cache.get(path);
		
		File excelFile = new File(path);
		if (!excelFile.exists() ) {
			m_cache.remove(path);
			throw new FileNotFoundException(MessageFormat.format(GHMessages.CachingExcelHelper_fileNotExistException, path));
		}
		
		// Only a strictly later timestamp causes a reload; an equal one reuses the cached
		// workbook.
		if (entry == null || entry.lastModifiedTime < excelFile.lastModified()) {
			// If parsing throws, nothing is put in the map and any earlier entry for the path
			// stays.
			try (FileInputStream in = new FileInputStream(path)) {
				Workbook wb = WorkbookFactory.create(in);
				entry = new CacheEntry(wb, excelFile.lastModified());
				m_cache.put(path, entry);
			}
		}
		
		return entry.workbook;
	}
	
	public void clearCache() {
		m_cache.clear();
	}

	/**
	 * POI gives getLastCellNum as the last cell index plus one, so a row ending in column C counts
	 * as 3; a sheet with no rows gives 0 and a null sheet gives -1.
	 */
	public static int getSheetColumnCount(Sheet sheet) {
		int max = 0;
		if (sheet != null) {
			for (Row row : sheet) {
				max = Math.max(max, row.getLastCellNum());
			}
			return max;
		}
		return -1;
	}
	
	/**
	 * Turns a zero-based column index into its letter name, e.g. 0 gives A and 26 gives AA.
	 */
	public static String getCellRefString(final int num) {
		return CellReference.convertNumToColString(num);
	}
	
	/**
	 * Pairs a loaded workbook with the file's modification time at load, which getWorkbook
	 * compares against.
	 */
	static private final class CacheEntry {
		
		public CacheEntry(Workbook workbook, long lastModifiedTime) {
			this.workbook = workbook;
			this.lastModifiedTime = lastModifiedTime;
		}
		final public Workbook workbook;
		final public long lastModifiedTime;
	}
}
