/*
 * Holds the Custom layout's settings: the packetiser configuration kept as an opaque Config,
 * whether fields are plain values or name/value pairs, and the separator text. saveState writes
 * the packetiser config as a child named fieldParseInfo plus two string keys. restoreState reads
 * these back, defaulting to NameValue and an empty separator when the keys are absent, while a new
 * instance starts as Value.
 */
package com.talnoro.records.custom;

import com.talnoro.config.Config;
import com.talnoro.config.SimpleXMLConfig;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.RecordLayoutOptions;
import com.talnoro.records.RecordLayoutType;

public class CustomRecordLayoutOptions extends RecordLayoutOptions {

	/**
	 * needsSeparator is true only for NameValue; the editor enables its separator field from it.
	 */
	public enum Content{
		Value(GHMessages.CustomRecordLayoutOptions_contentValue){

			@Override
			public boolean needsSeparator() {
				return false;
			}
		},
		NameValue(GHMessages.CustomRecordLayoutOptions_contentNameValue){

			@Override
			public boolean needsSeparator() {
				return true;
			}
		};
		
		private final String m_displayName;
		
		private Content(String displayName){
			this.m_displayName = displayName;
		}
		
		public String getDisplayName(){
			return this.m_displayName;
		}
		
		public abstract boolean needsSeparator();
	}

	private static final String Field_Parse_Info = "fieldParseInfo";
	private static final String Value_Type = "valueType";
	private static final String Value_Separator = "valueSeparator";
	
	private Content m_valueType = Content.Value;
	private String m_valueSeparator = "";

	
	/**
	 * Owned by this object; other code reads or replaces it only through the two copyTo calls
	 * below.
	 */
	private final Config m_packetiserState = new SimpleXMLConfig();
	
	public CustomRecordLayoutOptions(){
		super(RecordLayoutType.Custom);
	}

	public Content getValueType() {
		return this.m_valueType;
	}

	public void setValueType(Content valueType) {
		this.m_valueType = valueType;
	}

	public String getValueSeparator() {
		return this.m_valueSeparator;
	}

	public void setValueSeparator(String valueSeparator) {
		this.m_valueSeparator = valueSeparator;
	}

	public void savePacketiserState(Config config) {
		this.m_packetiserState.copyTo(config);
	}

	public void restorePacketiserState(Config config) {
		// Cleared first so keys missing from the incoming config do not survive from earlier
		// state.
		this.m_packetiserState.clear();
		config.copyTo(this.m_packetiserState);
	}

	/* (non-Javadoc)
	 * @see com.talnoro.records.RecordLayoutOptions#saveState(com.talnoro.config.Config)
	 */
	@Override
	public void saveState(Config config) {
		super.saveState(config);

		Config packetInfo = config.createNew(Field_Parse_Info);
		savePacketiserState(packetInfo);
		packetInfo.setName(Field_Parse_Info);
		config.addChild(packetInfo);
		// An enum's toString is its constant name, which valueOf below parses back.
		config.set(Value_Type, getValueType().toString());
		config.set(Value_Separator, getValueSeparator());
	}

	/* (non-Javadoc)
	 * @see com.talnoro.records.RecordLayoutOptions#restoreState(com.talnoro.config.Config)
	 */
	@Override
	public void restoreState(Config config) {
		super.restoreState(config);
		
		Config packetConfig = config.getChild(Field_Parse_Info);
		if (packetConfig != null){
			restorePacketiserState(packetConfig);
		}
		
		// valueOf throws IllegalArgumentException if the stored text names no Content constant.
		setValueType(Content.valueOf(config.getString(Value_Type, Content.NameValue.toString())));
		setValueSeparator(config.getString(Value_Separator, ""));
	}
}
