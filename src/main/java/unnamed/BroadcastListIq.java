/*
 * Builds an XMPP IQ of type set whose child is a query element in the broadcast namespace. Callers
 * create it with an action code, optionally set a subject and add member JIDs, then send it. Smack
 * serialises the child through getChildElementXML.
 */
package unnamed;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes a broadcast list on the chat server. The action is 0 create, 1 add members, 2 remove
 * members, 3 delete, 4 rename.
 */
public class BroadcastListIq extends IQ {

    public static final String ELEMENT = "query";
    public static final String NAMESPACE = "tims:xmpp:broadcast";

    private final int action;
    private String subject;
    private final List<String> members = new ArrayList<>();

    public BroadcastListIq(int action) {
        this.action = action;
        setType(IQ.Type.SET);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void addMembers(List<String> jids) {
        // Each call appends in the given order. Duplicates are kept and each one becomes its own
        // member element.
        members.addAll(jids);
    }

    @Override
    public String getChildElementXML() {
        // For example, action 1 with member a@b and no subject gives <query
        // xmlns="tims:xmpp:broadcast" action="1"><member jid="a@b"/></query>.
        StringBuilder xml = new StringBuilder("<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\" action=\"" + action + "\">");
        // A null subject leaves out the subject element entirely. Values are escaped, so &, < and
        // quotes cannot break the XML.
        if (subject != null) {
            xml.append("<subject>").append(StringUtils.escapeForXML(subject)).append("</subject>");
        }
        for (String member : members) {
            xml.append("<member jid=\"").append(StringUtils.escapeForXML(member)).append("\"/>");
        }
        return xml.append("</" + ELEMENT + ">").toString();
    }
}
