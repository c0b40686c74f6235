/*
 * Builds a Smack IQ for a group call request. The child element is named after the GroupCallType
 * in lower case and uses the sesplus:xmpp:groupcall namespace. It holds refId, the participants
 * list and callClientsPage. The IQ type is chosen once in the constructor from the type field. The
 * setters only change the values that getChildElementXML reads when it is called.
 */
package unnamed;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class GroupCallIQ extends IQ {

    /**
     * Stored and returned, but not written into the XML by getChildElementXML.
     */
    public String serviceNumber;
    public GroupCallType type = GroupCallType.CREATE;
    /**
     * getParticipants returns this same list, and setParticipants replaces it. Changes through
     * either show up in the next getChildElementXML.
     */
    public ArrayList<String> participants = new ArrayList<>();
    public String callClientsPage;
    public String refId;

    public GroupCallIQ() {
        // Field initializers run before this body, so type is still CREATE here and the GET branch
        // is taken.
        switch (type) {
            case CREATE:
                setType(IQ.Type.GET);
                break;
            case ADD:
                setType(IQ.Type.SET);
                break;
            default:
                setType(IQ.Type.GET);
        }
    }

    @Override
    public String getChildElementXML() {
        // The element name follows the enum constant: CREATE gives <create
        // xmlns="sesplus:xmpp:groupcall">.
        String name = type.name().toLowerCase();
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(name).append(" xmlns=\"").append("sesplus:xmpp:groupcall").append("\">");
        // Text values go through StringUtils.escapeForXML so characters such as < or & stay inside
        // the element text.
        sb.append("<").append("refId").append(">").append(StringUtils.escapeForXML(refId)).append("</").append("refId").append(">");
        sb
                .append("<").append("participants").append(">");
        // Entries are written in list order, duplicates included. An empty list yields
        // <participants></participants>.
        for (String rosterIQType : participants)
            sb.append("<").append("participant").append(">").append(StringUtils.escapeForXML(rosterIQType)).append("</").append("participant").append(">");
        sb.append("</").append("participants").append(">");
        sb.append("<").append("callClientsPage").append(">").append(StringUtils.escapeForXML(callClientsPage)).append("</").append("callClientsPage").append(">");
        sb.append("</").append(name).append(">");
        return sb.toString();
    }

    public void addParticipant(String participant) {
        participants.add(participant);
    }

    public String getCallClientsPage() {
        return callClientsPage;
    }


    public GroupCallIQ.GroupCallType getCallType() {
        return type;
    }

    public ArrayList<String> getParticipants() {
        return participants;
    }

    public String getRefId() {
        return refId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setCallClientsPage(String callClientPage) {
        this.callClientsPage = callClientPage;
    }

    /**
     * Changes only the element name in getChildElementXML; the IQ type set in the constructor
     * stays as it was.
     */
    public void setType2(GroupCallIQ.GroupCallType groupCallIQType) {
        this.type = groupCallIQType;
    }

    public void setParticipants(ArrayList<String> groupParticipants) {
        this.participants = groupParticipants;
    }


    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public enum GroupCallType {
        CREATE,
        ADD
    }
}
