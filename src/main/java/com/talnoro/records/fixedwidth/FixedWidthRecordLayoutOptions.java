package com.talnoro.records.fixedwidth;

import com.talnoro.config.Config;
import com.talnoro.records.RecordLayoutOptions;
import com.talnoro.records.RecordLayoutType;

/**
 * Holds the fixed-width data type option and stores it in the layout config under the "dataType"
 * key.
 */
public class FixedWidthRecordLayoutOptions extends RecordLayoutOptions {
  private static final String DATA_TYPE_CONFIG_PROPERTY = "dataType"; //$NON-NLS-1$

  /**
   * A new instance starts as STRING, while restoreState passes ASCII to config.getEnum as the
   * default for a config without this key.
   */
  private RecordLayoutDataType dataType = RecordLayoutDataType.STRING;
  
  public FixedWidthRecordLayoutOptions() {
    super( RecordLayoutType.FixedWidth );
  }

  public RecordLayoutDataType getDataType() {
    return this.dataType;
  }

  public void setDataType(final RecordLayoutDataType dataType) {
    this.dataType = dataType;
  }
  
  @Override
  public void restoreState( Config config ) {
    super.restoreState(config);
    
    dataType = config.getEnum( RecordLayoutDataType.class, DATA_TYPE_CONFIG_PROPERTY, RecordLayoutDataType.ASCII );
  }
  
  @Override
  public void saveState( Config config ) {
    super.saveState(config);
    
    config.set( DATA_TYPE_CONFIG_PROPERTY, dataType );
  }
}
