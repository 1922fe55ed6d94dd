/*
 * Delimited layout options that keep a split-token packetiser beside the base options and save and
 * restore both through the same Config. Restoring reads the base state first, so its encoding,
 * when not blank, can be pushed onto the freshly restored packetiser.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.config.Config;
import com.talnoro.records.RecordLayoutOptions;
import com.talnoro.records.RecordLayoutType;

import org.apache.commons.lang.StringUtils;

public class DelimitedRecordLayoutOptions extends RecordLayoutOptions {

	public DelimitedRecordLayoutOptions() {
		super(RecordLayoutType.Delimited);
	}

	private SplitTokenPacketiser m_packetiser = new SplitTokenPacketiser();

	@Override
	public void restoreState(final Config config) {
		// With a null config neither the base options nor the packetiser change.
		if (config != null) {
            super.restoreState(config);
			m_packetiser.restoreState(config);
			String encoding = getEncoding();
			if(StringUtils.isNotBlank(encoding)){
				m_packetiser.setEncoding(encoding);
			}
        }
	}

	@Override
	public void saveState(final Config config) {
		super.saveState(config);
		m_packetiser.saveState(config);
	}

	public void setPacketiser(final SplitTokenPacketiser packetiser) {
		m_packetiser = packetiser;
	}

	public SplitTokenPacketiser getPacketiser() {
		return m_packetiser;
	}
}
