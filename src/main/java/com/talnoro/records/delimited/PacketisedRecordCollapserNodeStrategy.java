/*
 * Collapser strategy that passes each hex chunk through the packetiser before it joins the record:
 * the hex becomes bytes, prepareMessage receives them with the last-record flag, and the result is
 * turned back into hex. With a null packetiser chunks pass unchanged.
 */
package com.talnoro.records.delimited;

import com.talnoro.a3.packetiser.Packetiser;
import com.talnoro.records.expansion.HexRecordCollapserNodeStrategy;
import com.talnoro.utils.GeneralUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

class PacketisedRecordCollapserNodeStrategy extends HexRecordCollapserNodeStrategy {

	private final Packetiser packetiser;

	public PacketisedRecordCollapserNodeStrategy(boolean useGetValue, String encoding, Packetiser packetiser) {
		super(useGetValue, encoding);
		this.packetiser = packetiser;
	}

	@Override
	protected void appendToRecord(String string, boolean lastRecord) {

		if(packetiser!=null){
			byte[] bytes = null;
			try {
				bytes = packetiser.prepareMessage(GeneralUtils.convertHexStringToBytes(string), lastRecord);
			} catch (Packetiser.PacketiserProcessingException e) {
				Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, e);
				// The method declares no throws clause, so this exception is unchecked and
				// propagates to the caller after logging.
				throw e;
			}
			string = GeneralUtils.convertBytesToHexString(bytes);
		}

		super.appendToRecord(string, lastRecord);
	}

}
