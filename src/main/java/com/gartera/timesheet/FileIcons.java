/*
 * Maps a MIME type to a drawable id by exact-match groups, then by suffix and prefix tests, in a
 * fixed order. The XML suffix test comes before the generic "text/" prefix, so "text/xml" gets the
 * XML icon, not the text icon. Null or unmatched types get the unknown icon.
 */
package com.gartera.timesheet;

import com.gartera.timesheet.resources.DrawableIds;

public class FileIcons
{
	public static final int collectionIcon ()
	{
		return DrawableIds.ic_collections_collection;
	}

	public static final int iconForMimeType (String mimeType)
	{
		if (mimeType != null) {
			if ("application/pdf".equals(mimeType)) {
				return DrawableIds.ic_file_pdf;
			}
			else if ("application/vnd.google-earth.kml+xml".equals(mimeType)
					|| "application/vnd.google-earth.kmz".equals(mimeType)) {
				return DrawableIds.ic_file_map;
			}
			else if ("application/vnd.ms-excel".equals(mimeType)
					|| "application/vnd.shana.informed.interchange".equals(mimeType)
					|| "text/csv".equals(mimeType)
					|| "text/iif".equals(mimeType)) {
				return DrawableIds.ic_file_xls;
			}
			else if ("text/html".equals(mimeType) || mimeType.endsWith("/xml") || mimeType.endsWith("+xml")) {
				return DrawableIds.ic_file_xml;
			}
			else if (mimeType.startsWith("text/")) {
				return DrawableIds.ic_file_text;
			}
			else if (mimeType.startsWith("image/")) {
				return DrawableIds.ic_file_picture;
			}
		}
		return DrawableIds.ic_file_unknown;
	}
}
