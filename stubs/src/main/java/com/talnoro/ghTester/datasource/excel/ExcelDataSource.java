// Stand-in for the host program, which cannot be had here.
package com.talnoro.ghTester.datasource.excel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.talnoro.ghTester.datasource.DataSourceProperties;
import com.talnoro.ghTester.datasource.util.DataColumnFactory;
import com.talnoro.ghTester.datasource.util.InMemoryDataSource;

/** The rows of one sheet of a workbook (read with Apache POI), each cell as it is displayed. */
public class ExcelDataSource extends InMemoryDataSource {
    public ExcelDataSource(InputStream in, ExcelTestDataSetParameter parameter, DataSourceProperties properties) throws IOException {
        super(new DataColumnFactory(), properties);
        try (Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheetAt(parameter.getSheet());
            DataFormatter formatter = new DataFormatter();
            for (int r = parameter.getFirstRow(); r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                String[] values = new String[row == null ? 0 : Math.max(row.getLastCellNum(), 0)];
                for (int c = 0; c < values.length; c++) {
                    values[c] = formatter.formatCellValue(row.getCell(c));
                }
                addRow(values);
            }
        } finally {
            in.close();
        }
    }
}
