/*
 * Stateless static helpers that turn point-of-interest data into display text and colors. They
 * build an address line, an availability label and color for a charging station state, "label :
 * value" strings, and a localized "car too far" message whose distance depends on configuration
 * and on the user's distance unit. The methods read only their arguments, Context resources and
 * ConfigProvider.
 */
package com.torvatec.remote.display;

import android.content.Context;
import android.widget.TextView;

import com.torvatec.remote.R;
import com.torvatec.remote.map.data.ContactAddressItem;

import de.torvatec.android.communicate.common.AddressUtils;
import de.torvatec.android.remote.communication.config.ConfigProvider;
import de.torvatec.android.remote.model.dto.Poi;
import de.torvatec.android.remote.model.dto.Poi.Availability;

import java.text.DecimalFormat;

public class PoiTextFormatter
{


    public static String formatAddress(ContactAddressItem data)
    {
        // A null item gives an empty string rather than a failure.
        if(data == null)
            return "";
        // City and street are passed in that order.
        return AddressUtils.getConcatenatedAddressWithoutComma(data.getCity(), data.getStreet());
    }

    public static void applyAvailability(TextView availabilityText, Poi detailedPoi)
    {

        // A null POI leaves the view unchanged, keeping its previous text and color.
        if(detailedPoi != null)
        {
            Availability availability = detailedPoi.getAvailability();
            Context context = availabilityText.getContext();
            // Text and color are derived from the same availability value, so they always match.
            availabilityText.setText(availabilityText(context, availability));
            availabilityText.setTextColor(availabilityColor(context, availability));
        }
    }

    public static String availabilityText(Context context, Availability pAvailability)
    {
        String res;

        // Null gets the same text as UNKNOWN.
        if (pAvailability == null) {
            res = context.getString(R.string.SID_CE_COMMON_UNKNOWN);
        } else {
            switch (pAvailability) {
                case AVAILABLE:
                // CRITICAL shares AVAILABLE's text; only the color differs (Yellow versus
                // OLD_Green).
                case CRITICAL:
                    res = context.getString(R.string.SID_CE_COMMON_CHARGINGSTATION_STATE_AVAILABLE);
                    break;
                case OCCUPIED:
                    res = context.getString(R.string.SID_CE_COMMON_NOT_AVAILABLE);
                    break;
                case UNKNOWN:
                    res = context.getString(R.string.SID_CE_COMMON_UNKNOWN);
                    break;
                // Covers any enum constant not listed above.
                default:
                    res = context.getString(R.string.SID_CE_COMMON_UNKNOWN);
                    break;
            }
        }

        return res;
    }

    public static int availabilityColor(Context context, Availability pAvailability)
    {
        final int res;

        // The colors for null and UNKNOWN differ (White_transparent_35 versus Blue01), although
        // both show the unknown text.
        if (pAvailability == null) {
            res = context.getResources().getColor(R.color.White_transparent_35);
        } else {
            switch (pAvailability) {
                case AVAILABLE:
                    res = context.getResources().getColor(R.color.OLD_Green);
                    break;
                case CRITICAL:
                    res = context.getResources().getColor(R.color.Yellow);
                    break;
                case OCCUPIED:
                    res = context.getResources().getColor(R.color.OLD_Red);
                    break;
                case UNKNOWN:
                    res = context.getResources().getColor(R.color.Blue01);
                    break;
                default:
                    res = context.getResources().getColor(R.color.White_transparent_35);
                    break;
            }
        }

        return res;
    }

    public static String formatLabelWithResource(Context context, String label, int txtResource) {
        // Example: formatLabelWithResource(ctx, "Power", id) gives "Power : " followed by the text
        // of that resource.
        return String.format("%1$s : %2$s", label, context.getString(txtResource));
    }

    public static String formatLabel(String label, String txt) {
        return String.format("%1$s : %2$s", label, txt);
    }

    public static String carTooFarText(Context pContext) {

        // The pattern "#.#" keeps at most one decimal and drops a trailing zero, so 1.0 prints as
        // "1" and 1.5 as "1.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");


        // The limit is 1 when short distance is configured and 1.5 otherwise; it then goes through
        // DistanceUnits.toDisplayDistance.
        double maxDistance = ConfigProvider.getInstance(pContext).useShortDistance() ? 1d : 1.5d;
        // Convert the distance
        double convertedDistance = DistanceUnits.toDisplayDistance(pContext, maxDistance);
        // Chooses the kilometre or mile unit string to match the converted number, which is then
        // placed into the localized message.
        Integer res = DistanceUnits.pickByUnit(pContext, R.string.SID_CE_COMMON_UNIT_DISTANCE_KILOMETER, R.string.SID_CE_COMMON_UNIT_DISTANCE_MILE);

        // Return number and distance unit
        return pContext.getString(R.string.SID_CE_COMMON_MOBILITY_LS1_OVERVIEW_LOC_CAR_TOO_FAR_WITH_DISTANCE,
                decimalFormat.format(convertedDistance) + " " + pContext.getString(res));
    }
}
