package com.talnoro.records.expansion;

class AdditionalInfo {

	private final String recordFieldId;
	private final String referringFieldId;

	private AdditionalInfo(String recordFieldId, String referringFieldId) {
		this.recordFieldId = recordFieldId;
		this.referringFieldId = referringFieldId;
	}

	public String getRecordFieldId() {
		return recordFieldId;
	}

	public String getReferringFieldId() {
		return referringFieldId;
	}

	@Override
	public String toString() {
		String rec = recordFieldId;
		if (rec == null) {
			rec = "";
		}

		String ref = referringFieldId;
		if (ref == null) {
			ref = "";
		}

		// Null ids are written as empty text, so the result is always "record:referring", e.g.
		// "A:" when there is no referring field. create(String) reads this form back.
		return rec + ":" + ref;
	}

	public static AdditionalInfo create(FieldNode node){
		String recordFieldId = null;
		String referringFieldId = null;
		if (node != null) {
			if (node.getRecordField() != null) {
				recordFieldId = node.getRecordField().getId();
			}

			if (node.getReferringField() != null) {
				referringFieldId = node.getReferringField().getId();
			}
		}

		return new AdditionalInfo(recordFieldId, referringFieldId);
	}

	public static AdditionalInfo create(String additionalInfo){
		// String.split drops trailing empty parts, so "A:" gives a null referring id and ":" no
		// parts at all, read back as two null ids. A null record id with a referring id does not
		// come back as null, though: ":B" gives an empty record id.
		String[] split = additionalInfo.split(":");
		String recordFieldId = split.length > 0 ? split[0] : null;
		String referringFieldId = split.length > 1 ? split[1] : null;

		return new AdditionalInfo(recordFieldId, referringFieldId);
	}
}
